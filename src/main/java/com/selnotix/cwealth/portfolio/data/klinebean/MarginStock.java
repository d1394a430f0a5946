package com.selnotix.cwealth.portfolio.data.klinebean;

import java.util.Arrays;

/**
 * Per-date margin series. toString uses Arrays.toString because concatenating an array directly
 * prints only its type and hash, not its values.
 */
public class MarginStock {
	public long[] date;
	public float[] close_price;
	public float[] updown_percent;
	public long[] rzye;
	public long[] rzmre;
	public long[] rzche;
	public float[] rzye_updown_percent;
	public float[] yezbltsz;
	@Override
	public String toString() {
		return "MarginStock [date=" + Arrays.toString(date) + ", close_price="
				+ Arrays.toString(close_price) + ", updown_percent="
				+ Arrays.toString(updown_percent) + ", rzye="
				+ Arrays.toString(rzye) + ", rzmre=" + Arrays.toString(rzmre)
				+ ", rzche=" + Arrays.toString(rzche)
				+ ", rzye_updown_percent="
				+ Arrays.toString(rzye_updown_percent) + ", yezbltsz="
				+ Arrays.toString(yezbltsz) + "]";
	}
	
}
