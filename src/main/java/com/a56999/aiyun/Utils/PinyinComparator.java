/*
 * Orders cities by uppercased English name, putting a name of "*" before all others and "#" after
 * all others; names equal ignoring case compare as 0.
 */
package com.a56999.aiyun.Utils;

import com.a56999.aiyun.Beans.AiYunBeanCity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<AiYunBeanCity>{
	// 按26个首字母A-Z顺序排序
	@Override

	public int compare(AiYunBeanCity o1, AiYunBeanCity o2) {
		if(o1.getName_en().toUpperCase().equals(o2.getName_en().toUpperCase())){
			return 0;
		}else if(o1.getName_en().toUpperCase().equals("*") || o2.getName_en().toUpperCase().equals("#")){
			return -1;
		}else if(o1.getName_en().toUpperCase().equals("#") || o2.getName_en().toUpperCase().equals("*")){
			return 1;
		}else{
			return o1.getName_en().toUpperCase().compareTo(o2.getName_en().toUpperCase());
		}
	}

}
