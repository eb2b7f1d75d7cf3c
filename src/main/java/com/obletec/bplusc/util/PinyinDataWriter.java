/*
 * Builds a fixed-width table with pinyin4j. For every char from U+4E00 through U+9FA5 it writes
 * the first toneless lowercase reading, with ü as "v", padded to 6 characters. Because every entry
 * has the same width, a char c's entry starts at (c - 0x4E00) * 6, e.g. U+4E01 at 6. Errors are
 * only logged, so the file may be left partly written.
 */
package com.obletec.bplusc.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 写出pinyin.dat：0x4E00到0x9FA5的每个汉字占6个字符，为其第一个不带声调的小写拼音音节，
 * 不足6个字符以空格补齐，没有读音的汉字为"none"
 */
class PinyinDataWriter {
	static final String DATA_PATH = "/data/data/com.evrino.client/pinyin/pinyin.dat";

	void write() {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		File data = new File(DATA_PATH);
		// The result of mkdirs is not checked; if the folder is still missing, FileWriter throws
		// an IOException that the catch below handles.
		data.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(data)) {
			// 0x9FA5 is far below the char maximum, so c++ reaches 0x9FA6 and the loop ends
			// without wrapping.
			for (char c = '\u4e00'; c <= '\u9fa5'; c++) {
				String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
				String syllable = readings == null || readings.length == 0 ? "none" : readings[0];
				// Left-aligned and padded with spaces, e.g. "yi" becomes "yi" plus four spaces.
				writer.write(String.format("%-6s", syllable));
			}
		} catch (IOException | BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
	}
}
