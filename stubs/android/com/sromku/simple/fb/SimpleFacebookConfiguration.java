// Stand-in for the Simple Facebook library's configuration: it keeps what the app sets.
package com.sromku.simple.fb;

import com.facebook.login.LoginBehavior;

public class SimpleFacebookConfiguration {

    private final Permission[] permissions;

    private SimpleFacebookConfiguration(Builder builder) {
        permissions = builder.permissions;
    }

    public Permission[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        private Permission[] permissions = new Permission[0];

        /**
         * These setters ignore their argument, unlike the library's builder, and only the
         * permissions are kept.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setNamespace(String namespace) {
            return this;
        }

        public Builder setLoginBehavior(LoginBehavior loginBehavior) {
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
