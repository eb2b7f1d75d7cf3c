/*
 * Maps a string's first character to an uppercase sorting initial. Chinese characters are looked
 * up in a local pinyin.dat file of fixed six-character syllables. Latin letters map to their
 * uppercase form, and everything else, null or empty input included, gives "~". The singleton's
 * constructor calls ensurePinyinData, so the file is checked and written if missing before the
 * first lookup.
 */
package com.obletec.bplusc.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 汉字工具类，为了实现以拼音或首字母排序需将汉字转换为对应的拼音。
 * 
 *
 */
public class PinyinHelper {
	
	private static PinyinHelper instance = null;
	
	private PinyinHelper(){
		//创建单例的时候检测是否存在pinyin.dat文件（汉字对应拼音音节库）
		ensurePinyinData();
	}
	
	/** 获得PinyinHelper单例 */
	public static PinyinHelper getInstance(){
		if(instance == null){
			//在使用的时候加载
			instance = new PinyinHelper();
		}
		return instance;
	}
	
	/** 
	 * 判断字符是否是中文字符
	 * @param c 
	 * 			需要判断的字符
	 * @return 是否是中文字符
	 */
	private boolean isChineseChar(char c){
		//中文字符取值范围: [0x4E00--0x9FA5]
		//数字零也需要判断
		return (c >= 0x4E00 && c <= '\u9fa5') || c == '〇';
	}
	
	/** 
	 * 获得中文字符的第一个拼音音节
	 * @param c 
	 * 			需要转换的字符，必须是中文字符（即必须满足isChineseChar(c) == true）
	 * @return 汉字的第一个拼音音节
	 */
	private String getPinyinSyllable(char c){
		String result = null;
		//数字零的特殊处理
		if(c == '〇'){
			result = "ling";
		}else{
			/** 
			 * 每个汉字对应的拼音音节占6个字符，首个汉字（0x4e00）的下标为0
			 */
			long offset = (c - '一') * 6;
			
			char[] syllable = new char[6];
			//从项目主目录中的pinyin目录加载数据
			FileReader fr;
			try {
				// The reader skips offset chars and reads six. E.g. U+4E01 sits at offset 6 and
				// reads chars 6 to 11, and trim then removes the padding.
				fr = new FileReader("/data/data/com.evrino.client/pinyin/pinyin.dat");
				fr.skip(offset);
				fr.read(syllable, 0, 6);
				fr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			result = new String(syllable);
			result = result.trim();
		}
		return result;
	}
	
	/** 
	 * 获得字符串的首字符对应的拼音音节首字母
	 * @param name 
	 * 			需要转换的字符串
	 * @return 返回字符串的首字符对应的拼音音节首字母，中文字符为汉字拼音音节首字母，字母为自身对应大写，其他则为"~"
	 */
	public String getInitial(String name){
		String firstCharPY = null;
		//判断输入的String是否为null或者空
		if(StringUtil.isNullOrEmpty(name)){
			//String为null或空，首字母标记为"~"
			firstCharPY =  "~";
		}else{
			char firstChar = name.charAt(0); 
			//是汉字
			if(isChineseChar(firstChar)){
				firstCharPY = getPinyinSyllable(firstChar);
				firstCharPY = firstCharPY.trim();
				// A stored syllable of "none" marks a character with no pinyin and maps to "~".
				// Any other syllable gives its first letter uppercased, e.g. "ling" for 〇 gives
				// "L".
				if("none".equals(firstCharPY)){
					//拼音为none的字符，首字母标记为"~"
					firstCharPY = "~";
				}else {
					//转换为首字母
					firstCharPY = firstCharPY.substring(0, 1);
					firstCharPY = firstCharPY.toUpperCase();
				}
			}else if(('a' <= firstChar && firstChar <= 'z') || ('A' <= firstChar && firstChar <= 'Z')){
				//字母返回自身对应的大写字母
				firstCharPY = String.valueOf(firstChar).toUpperCase();
			}else{
				//其他情况首字母返回"~"
				firstCharPY = "~";
			}
		}
		return firstCharPY;
	}
	
	/** 
	 * 检测并确保已经将汉字和拼音音节对应数据已经被写入本地。
	 * 
	 */
	public static void ensurePinyinData(){
		File pinyinData = new File("/data/data/com.evrino.client/pinyin/pinyin.dat");
		// PinyinDataWriter runs only when the file is missing, so an existing file is left as is.
		if(!pinyinData.exists()){
			new PinyinDataWriter().write();
		}
	}
}
