/*
 * Static helpers that draw word-wrapped text and make random numbers from one shared Random. They
 * also load numbered PNG frames and find a point partway between two points.
 */
package com.tool;

import frame.ott.game.core.Font;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

import java.util.Random;

public class Toolkit {
	private static Random random = new Random(); // 随机数工具类

	// 自定义的一个工具函数用于绘制多行文本(自动换行)
	public static void drawString(Graphics g, String str, int x, int y,
			int areaW, int anchor, Font font) {
		// Punctuation that must not start a line; drawString moves such a character to the end of
		// the line before it.
		char[] c = { '，', '。', '！', '？', '…', '—', ',', '.', '!', '?' };
		g.setFont(font);
		StringBuffer sb = new StringBuffer(); // 用于存放单个字符串
		String[] strArr = new String[str.length() + 1]; // 用于存放多行文本 的 (a line holds at least one character)

		// 每一行的高度
		int fontH = font.getSize();

		int index = 0; // 用于记录strArr索引
		int curRow = 0;// 标记当前字符占的像素点

		int count = 0; // 标记当前字符在字符串中的索引
		char[] chr = str.toCharArray(); // 把字符串转换成字符数组

		// 逐个字符处理
		while (count < chr.length) {
			char tempChr = chr[count];

			// 判断是否是标点符号
			if (isInArray(c, tempChr) && curRow == 0 && index > 0) {
				// 换行后第一个字符为标点符号
				strArr[index - 1] = strArr[index - 1] + tempChr;
				count++;
				sb.delete(0, sb.length());
				continue;
			}

			// 运行到此处说明不是
			sb.append(tempChr);
			// Width is estimated as the font size per character. With size 20 and areaW 50, a line
			// closes after 3 characters (60 >= 50).
			curRow += font.getSize();

			// 如果存放的宽度大于显示区域的宽度则换行存储字符
			if (curRow >= areaW) {
				strArr[index] = sb.toString();
				curRow = 0;
				index++;
				sb.delete(0, sb.length());
			}
			count++;
		}
		// Keeps the last partial line, which is empty when the text ends exactly on a wrap. The
		// length+1 slots fit this even if every character took its own line.
		strArr[index] = sb.toString();

		// 多行绘制
		for (int i = 0; i < strArr.length; i++) {
			// Unused slots stay null and are skipped; line i is drawn i*fontH below y.
			if (strArr[i] != null) {
				g.drawString(strArr[i], x, i * fontH + y, anchor);
			}
		}
	}

	public static boolean isInArray(char[] chr, char cha) {
		for (int i = 0; i < chr.length; i++) {
			if (cha == chr[i])
				return true;
		}
		return false;
	}

	// 获得非负的随机数
	public static int getRandomUnsignedInt(int mod) {
		// The unsigned shift clears the sign bit, so the result lies in 0..mod-1 for a positive
		// mod. A mod of 0 returns 0 rather than dividing by zero.
		return (mod == 0) ? 0 : (random.nextInt() >>> 1) % mod;
	}

	// 获得可正可负的随机数
	public static int getRandom(int mod) {
		return (mod == 0) ? 0 : random.nextInt() % mod;
	}

	// 产生某区间内的随机数
	public static int getRandom(int startNum, int endNum) {
		// 产生[startNum,endNum]内的随机数
		return (random.nextInt() >>> 1) % (endNum - startNum + 1) + startNum;
	}

	// 获得图片序列
	public static Image[] getImages(String name,// 图片名称的基本名
			int startIdx, // 图片的起始标号
			int endIdx // 图片的结束标号
	) {
		// Builds each file name as name + index + .png. For example, "run", 1, 3 loads run1.png to
		// run3.png into slots 0 to 2. A reversed range returns null.
		if (endIdx - startIdx < 0) {
			return null;
		} else {
			Image[] images = new Image[endIdx - startIdx + 1];
			for (int i = startIdx; i <= endIdx; i++) {
				StringBuffer sb = new StringBuffer(name);
				sb.append(i);
				sb.append(".png");
				images[i - startIdx] = Image.createImage(sb.toString());
			}
			return images;
		}
	}
	//返回起点和到终点之间一定长度的点
	public static int[] limtTo(int[] startPoint, int[] endPoint, int limt) {
		// limt is a percentage with an upper cap of 100, applied to each coordinate with integer
		// division. Start 0, end 50 and limt 40 give 20.
		int min = Math.min(100, limt);
		int[] result = new int[startPoint.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = startPoint[i] + (endPoint[i] - startPoint[i]) * min
					/ 100;
		}
		return result;
	}
}
