/*
 * A plain holder for one catalog entry's name, icon, link, text and version strings, filled
 * through setters; AppAdapter reads only the name to label each grid cell.
 */
package com.drasazo.mynamepics;

/**
 * One app of the server catalog shown on the exit screen.
 */
public class AppInfo {
	private String name;
	private String icon;
	private String link;
	private String text;
	private String version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
