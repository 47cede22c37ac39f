package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * Item banners of the main screen (Banner).
 */
public final class ImageBannerResult extends ResultInfo {
	public ArrayList items = new ArrayList();
}
