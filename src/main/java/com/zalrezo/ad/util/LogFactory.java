package com.zalrezo.ad.util;

public class LogFactory {
	
	public  final static  String TAG = "ADLibrary";
	private static ADCommonLog log = null;
	public static ADCommonLog createLog() {
		if(log == null){
			log = new ADCommonLog();
		}
		log.setTag(TAG);
		return log;
	}
	public static ADCommonLog createLog(String tag) {
		if(log == null){
			log = new ADCommonLog();
		}
		if(tag==null||tag.length()<1){
			log.setTag(TAG);
		}else{
			log.setTag(tag);
		}
		return log;
	}
}
