/*
 * Orders high-score lines by their leading score, highest first; a line without exactly three
 * tab-separated fields counts as 0.
 */
package com.veldarel.bt;

import java.util.Comparator;

class GreaterThan implements Comparator<String> {

	private int GetScore(String str){
		String[] values = str.split("\t");
		if(values.length != 3)
			return 0;
		
		return Integer.parseInt(values[0]);
	}
	
	public int compare(String x, String y) {
		int a = GetScore(x);
		int b = GetScore(y);
		// Reversed order, so "500\t2\t1.2" sorts ahead of "300\t4\t0.9".
		return a > b ? -1 : a == b ? 0:1;
	}

}
