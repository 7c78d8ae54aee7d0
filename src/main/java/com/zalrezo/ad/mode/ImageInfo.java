/*
 * Plain bean for one image ad. When Jackson writes it, as the tests' server does, the getter names
 * become the JSON keys adguid, imgurl and linkurl, so renaming a getter changes the key.
 */
package com.zalrezo.ad.mode;

/**
 * 图片广告
 */
public class ImageInfo {

	/**
	 * 广告唯一ID，记录点击等时回传
	 */
	private String adguid;
	/**
	 * 图片地址
	 */
	private String imgurl;
	/**
	 * 点击打开的地址
	 */
	private String linkurl;

	public String getAdguid() {
		return adguid;
	}

	public void setAdguid(String adguid) {
		this.adguid = adguid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
}
