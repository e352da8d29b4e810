// Stand-in for the Simple Facebook library's profile: the signed-in account's fields.
package com.sromku.simple.fb.entities;

public class Profile {

    private final String id;
    private final String name;
    private final String gender;
    private final String email;

    public Profile(String id, String name, String gender, String email) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Always null here, whereas the library returns the fetched hometown.
     */
    public String getHometown() {
        return null;
    }

    public String getLocation() {
        return null;
    }

    /** The profile fields asked for; the stand-in answers every field it has. */
    public static class Properties {

        public static class Builder {
            /**
             * Ignored here, whereas the library fetches only the fields that were added.
             */
            public Builder add(String property) {
                return this;
            }

            public Properties build() {
                return new Properties();
            }
        }
    }
}
