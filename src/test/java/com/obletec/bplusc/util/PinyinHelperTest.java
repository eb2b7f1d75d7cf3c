/*
 * Checks that PinyinHelper writes its data file on first use and maps a string's first character
 * to an uppercase initial, with "~" for null, empty or non-letter input.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class PinyinHelperTest {
	@Test
	public void initialsComeFromThePinyinDataWrittenOnFirstUse() {
		File data = new File("/data/data/com.evrino.client/pinyin/pinyin.dat");
		data.delete();
		PinyinHelper helper = PinyinHelper.getInstance();
		assertTrue(data.isFile());
		// Six bytes per character from U+4E00 to U+9FA5: 20902 × 6 = 125412 bytes.
		assertEquals(('\u9fa5' - '\u4e00' + 1) * 6, data.length());
		assertEquals("Z", helper.getInitial("中国"));
		assertEquals("B", helper.getInitial("北京"));
		assertEquals("L", helper.getInitial("〇"));
		assertEquals("A", helper.getInitial("abc"));
		assertEquals("Q", helper.getInitial("Qing"));
		assertEquals("~", helper.getInitial(""));
		assertEquals("~", helper.getInitial(null));
		assertEquals("~", helper.getInitial("123"));
	}
}
