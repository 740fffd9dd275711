package com.na.iphone.lock.lib.lockpattern.util;

import com.na.iphone.lock.lib.lockpattern.LockPatternView;

import java.util.List;

/**
 * Turns a drawn pattern into the String that AppSettings stores: one digit per cell, row * 3 +
 * column, in drawing order.
 */
public class PatternSerializer {
	public static String serialize(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder(pattern.size());
		for (LockPatternView.Cell cell : pattern) {
			sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
		}
		return sb.toString();
	}
}
