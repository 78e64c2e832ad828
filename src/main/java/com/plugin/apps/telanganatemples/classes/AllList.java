/*
 * Holds one catalogue entry. Every field has a setter, but only webURL has a getter. Equality and
 * hashing use the id alone, so contains, remove and hashed sets treat two entries with the same id
 * as one, whatever their names or URLs.
 */
package com.plugin.apps.telanganatemples.classes;

public class AllList {
	int id;
	String name, webURL, imgPath;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWebURL() {
		return webURL;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	@Override
	public boolean equals(Object o) {  // one app per id, so that a page loaded again adds nothing
		return o instanceof AllList && ((AllList) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {  // the text of the app's row
		return name;
	}
}
