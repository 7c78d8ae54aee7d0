/*
 * Holds the data member of an ad API reply, such as an ImageInfo array or a log count.
 */
package com.zalrezo.ad.mode;

/**
 * 广告接口返回的 JSON 内容
 */
public class ResultWrapper<T> {

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
