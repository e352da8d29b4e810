/*
 * Plain data holder for one person shown in the app's lists, with a getter and setter pair for
 * each field and support for Java serialization. Strings start as "", numbers as 0 and flags as
 * false, so a fresh instance returns no nulls until a setter is given one. The list adapters read
 * viewid, show, name, image and time from it to decide what each row reveals.
 */
package com.ralnozo;

import java.io.Serializable;

public class Viewers implements Serializable {

	String id = "";
	String image = "";
	String name = "";
	String firstname = "";
	String time = "";
	/**
	 * In UsersAdapterViewers, this number picks the row's unlock tier; for example, 25 to 49 need
	 * the 50-item purchase.
	 */
	int viewid = 0;
	int viewidnew = 0;
	int imageId = 0;
	/**
	 * When set, the row is revealed without a purchase in the stranger list. In the viewer list it
	 * does the same for viewid 9 or below while the timer flag is on.
	 */
	boolean show = false;
    String sharename="";
    int icon=0;
    String mulualname="";
    boolean showmutual=false;

	public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int image_id) {
		this.imageId = image_id;
	}

	public int getViewidnew() {
		return viewidnew;
	}

	public void setViewidnew(int viewidnew) {
		this.viewidnew = viewidnew;
	}

	public int getViewid() {
		return viewid;
	}

	public void setViewid(int viewid) {
		this.viewid = viewid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 
	 * @param id
	 *            The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @return The image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * 
	 * @param image
	 *            The image
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 *            The name
	 */
	public void setName(String name) {
		this.name = name;
	}

    public String getSharename() {
        return sharename;
    }

    public void setSharename(String sharename) {
        this.sharename = sharename;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getMulualname() {
        return mulualname;
    }

    public void setMulualname(String mulualname) {
        this.mulualname = mulualname;
    }

    public boolean isShowmutual() {
        return showmutual;
    }

    public void setShowmutual(boolean showmutual) {
        this.showmutual = showmutual;
    }
}
