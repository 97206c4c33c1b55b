/*
 * Builds contiguous character ranges for letters, digits and kana with range, and the equivalence
 * rows of HENKAN_KANA with rows, all once when the class loads.
 */
package com.zalsalin.sound.player.util;

/**
 * Character tables for the sort keys of Utility. The letter tables line up index by index, and
 * each HENKAN_KANA row holds the forms of one kana sound (hiragana first) that compare equal.
 */
public class KanaTable {
	public static final char[] HIRAGANA = range('ぁ', 'ゖ');
	public static final char[] ZEN_KANA = range('ァ', 'ヶ');
	public static final char[] HAN_KANA = range('ｦ', 'ﾝ');
	public static final char[] HAN_L_ALPHA = range('A', 'Z');
	public static final char[] HAN_S_ALPHA = range('a', 'z');
	public static final char[] ZEN_L_ALPHA = range('Ａ', 'Ｚ');
	public static final char[] ZEN_S_ALPHA = range('ａ', 'ｚ');
	public static final char[] HAN_NUM = range('0', '9');
	public static final char[] ZEN_NUM = range('０', '９');
	/**
	 * ASCII capitals, then ASCII digits, then full-width digits: 26 + 10 + 10 = 46 characters.
	 */
	public static final char[] SORT_TABLE =
			(new String(HAN_L_ALPHA) + new String(HAN_NUM) + new String(ZEN_NUM)).toCharArray();

	/**
	 * 48 rows in syllabary order, from あ to ん.
	 */
	public static final char[][] HENKAN_KANA = rows(
			"あぁアァｱｧ", "いぃイィｲｨ", "うぅゔウゥヴｳｩ", "えぇエェｴｪ", "おぉオォｵｫ",
			"かがゕカガヵｶ", "きぎキギｷ", "くぐクグｸ", "けげゖケゲヶｹ", "こごコゴｺ",
			"さざサザｻ", "しじシジｼ", "すずスズｽ", "せぜセゼｾ", "そぞソゾｿ",
			"ただタダﾀ", "ちぢチヂﾁ", "つっづツッヅﾂｯ", "てでテデﾃ", "とどトドﾄ",
			"なナﾅ", "にニﾆ", "ぬヌﾇ", "ねネﾈ", "のノﾉ",
			"はばぱハバパﾊ", "ひびぴヒビピﾋ", "ふぶぷフブプﾌ", "へべぺヘベペﾍ", "ほぼぽホボポﾎ",
			"まマﾏ", "みミﾐ", "むムﾑ", "めメﾒ", "もモﾓ",
			"やゃヤャﾔｬ", "ゆゅユュﾕｭ", "よょヨョﾖｮ",
			"らラﾗ", "りリﾘ", "るルﾙ", "れレﾚ", "ろロﾛ",
			"わゎワヮﾜ", "ゐヰ", "ゑヱ", "をヲｦ", "んンﾝ");

	/**
	 * Both ends are included, so range('0', '9') holds 10 chars; a last below first gives a
	 * negative size and throws.
	 */
	private static char[] range(char first, char last) {
		char[] table = new char[last - first + 1];
		for (int i = 0; i < table.length; i++) {
			table[i] = (char) (first + i);
		}
		return table;
	}

	private static char[][] rows(String... forms) {
		char[][] table = new char[forms.length][];
		for (int i = 0; i < forms.length; i++) {
			table[i] = forms[i].toCharArray();
		}
		return table;
	}
}
