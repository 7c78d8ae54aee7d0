package com.zalrezo.ad.mode;

public enum AdRecardType {
	None(-1),
	Scan(0),// 扫描
	Click(1),// 点击网页
	DownLoad(2),// 下载APK
	InstallSuccess(3);// 安装成功
	private int value;

	private AdRecardType(int value) {
		this.value = value;
	}
	public int getValue(){
		return value;
	}
	public static AdRecardType matchValue(int value){
		AdRecardType [] types = AdRecardType.values();
		for (AdRecardType t : types) {
			if(value == t.getValue()){
				return t;
			}
		}
		return None;
	}
}
