/*
 * Fixed build settings and store product ids; the methods that take a market choose a
 * carrier-prefixed id for markets 4, 5 and 6.
 */
package com.dalmera.pet.s2.config;

// Build settings: markets are 1 Google, 4 TTP, 5 KT, 6 LG U+.
public class DomainConfig
{
	public static String IME_CODE()
	{
		return "en";
	}

	public static String URL_NOTICE()
	{
		return "http://app.game-server.example/pet2/notice.html";
	}

	public static int IAP_REQUEST_CODE()
	{
		return 1001;
	}

	public static boolean SHOW_OFFERWALL()
	{
		return true;
	}

	public static String APP_PID_REVIVAL_01(int market)
	{
		switch (market)
		{
			case 4: return "TTP_REVIVAL_01";
			case 5: return "KT_REVIVAL_01";
			case 6: return "LG_REVIVAL_01";
			// Market 1 and any unlisted number get the plain id, the same string the _ToString
			// variant returns.
			default: return "revival_01";
		}
	}

	public static String APP_PID_REVIVAL_01_ToString()
	{
		return "revival_01";
	}

	public static String APP_PID_BUY_ALL_MOVIE(int market)
	{
		switch (market)
		{
			case 4: return "TTP_BUY_ALL_MOVIE";
			case 5: return "KT_BUY_ALL_MOVIE";
			case 6: return "LG_BUY_ALL_MOVIE";
			default: return "buy_all_movie";
		}
	}

	public static String APP_PID_BUY_ALL_MOVIE_ToString()
	{
		return "buy_all_movie";
	}

	public static String APP_ID(int market)
	{
		// Only 5 gives the KT id; every other value, 1 included, gives the LG id.
		return market == 5 ? "KT_PET2_APP" : "LG_PET2_APP";
	}

	public static String PACKAGENAME_PET2()
	{
		return "com.dalmera.pet.s2.main.eng";
	}
}
