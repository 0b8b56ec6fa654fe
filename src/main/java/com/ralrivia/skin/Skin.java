/*
 * Holds the active colour and drawable values in the mutable R class and swaps in a theme at
 * runtime. setSkinColor and setSkinDrawable take a theme class and read each of its public static
 * int fields. Each value is written into the field of the same name in R.color or R.drawable.
 * ROrange and RBlack are the two theme sets, and R starts with values equal to RBlack's, field for
 * field, so callers read the black set until a setter runs. Code such as VideoTabBarView reads
 * Skin.R fields directly, so a theme change only affects reads made after it.
 */
package com.ralrivia.skin;

import java.lang.reflect.Field;

/**
 * 皮肤
 * 
 * 
 */
public class Skin {
	// 设置drawable背景皮肤
	public static void setSkinDrawable(Class<?> theme) {
		try {
			Field[] fieldsSrc = theme.getFields();
			for (Field filed : fieldsSrc) {
				// Matched by name: a theme field with no same-named field in R.drawable throws
				// NoSuchFieldException, which ends the loop while keeping values already copied.
				// getFields returns fields in no fixed order, so which ones were copied is not
				// fixed either.
				Field rFiled = R.drawable.class.getField(filed.getName());
				// The null receiver works only because both fields are static. The target must
				// also be non-final, and every field in R is.
				rFiled.setInt(null, filed.getInt(null));
			}
		} catch (SecurityException e) {
			// Each failure is only printed; the caller gets no signal, and R may be left partly
			// updated.
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	//	设置color
	public static void setSkinColor(Class<?> theme) {
		try {
			Field[] fieldsSrc = theme.getFields();
			for (Field filed : fieldsSrc) {
				// Same name lookup, but against R.color. Pass a color class here and a drawable
				// class to setSkinDrawable: every field of ROrange.color and RBlack.color has a
				// match in R.color, but none has one in R.drawable.
				Field rFiled = R.color.class.getField(filed.getName());
				rFiled.setInt(null, filed.getInt(null));
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The only nested set with non-final fields, so it is the sole target the setters can write
	 * to. Its values change at runtime.
	 */
	public static class R {
		/**
		 * color
		 * 
		 */
		public static class color {
			/**
			 * Starting values; setSkinColor overwrites them in place.
			 */
			public static int app_header_button_style = 2131165217;
			public static int color_list_item_style= 2131165230;
			public static int color_category_style = 2131165233;
			public static int color_sort_style = 2131165248;
			public static int style_spinner_style = 2131165239;
			public static int style_text_14_style= 2131165219;
			public static int style_button_style = 2131165234;
		}

		/**
		 * drawable
		 * 
		 */
		public static class drawable {
			public static int theme_bg = 2131230735;
			public static int app_header_bg = 2130837560;
			public static int app_logo_icon = 2130837584;
			public static int app_main_back = 2130837554;
			public static int app_navigate_bg = 2130837590;
			public static int app_landbar_arrows_left = 2130837552;
			public static int app_landbar_arrows_right = 2130837553;
			public static int app_list_divider_line = 2130837582;
			public static int app_listitem_select_bg = 2130837589;
			public static int app_category_bg = 2130837580;
			public static int app_version_bg = 2130837605;
			public static int app_grid_item_bg = 2130837558;
			public static int app_grid_item_bg_noicon = 2130837559;
			public static int app_list_load_more = 2130837566;
			public static int app_sort_view_bg = 2130837572;
			public static int app_button_bg = 2130837578;
			public static int app_btn_spinner_bg = 2130837577;
			public static int app_checkbox_bg = 2130837581;
			public static int app_prompt_bg = 2130837565;
			public static int app_long_button_bg = 2130837567;
			public static int app_records_bg = 2130837595;
			public static int app_grid_add_item_icon = 2130837583;
			public static int app_cancel_bg = 2130837579;
			public static int app_btn_clear_bg = 2130837557;
			public static int app_btn_join_game_bg = 2130837585; 
		}
	}

	/**
	 * Orange theme values. Each name in both nested classes also exists in the matching R class,
	 * so copying a whole class succeeds.
	 */
	public static class ROrange 
	{
		public static class color
		{
			public static final int color_category_style = 2131165234;
			public static final int color_sort_style = 2131165249;
			public static final int app_header_button_style = 2131165218;
			public static final int color_list_item_style = 2131165232;
			public static final int style_spinner_style = 2131165240;
			public static final int style_text_14_style = 2131165222;
			public static final int style_button_style = 2131165233;
		}

		public static class drawable
		{
			public static final int theme_bg = 2130837867;
			public static final int app_header_bg = 2130837851;
			public static final int app_logo_icon = 2130837877;
			public static final int app_main_back = 2130837845;
			public static final int app_navigate_bg = 2130837883;
			public static final int app_landbar_arrows_left = 2130837843;
			public static final int app_landbar_arrows_right = 2130837844;
			public static final int app_list_divider_line = 2130837873;
			public static final int app_listitem_select_bg = 2130837882;
			public static final int app_category_bg = 2130837871;
			public static final int app_version_bg = 2130837890;
			public static final int app_grid_item_bg = 2130837849;
			public static int app_grid_item_bg_noicon = 2130837850;
			public static final int app_list_load_more = 2130837856;
			public static final int app_sort_view_bg = 2130837862;
			public static final int app_button_bg = 2130837869;
			public static final int app_btn_spinner_bg = 2130837868;
			public static final int app_checkbox_bg = 2130837872;
			public static final int app_prompt_bg = 2130837618;
			public static final int app_long_button_bg = 2130837857;
			public static final int app_records_bg = 2130837884;
			public static final int app_grid_add_item_icon = 2130837876;
			public static final int app_cancel_bg = 2130837870;
			public static final int app_btn_clear_bg = 2130837848;
			public static final int app_btn_join_game_bg = 2130837878; 		
		}
	}

	/**
	 * Black theme values, equal to R's starting values, so applying both classes after the orange
	 * set restores R to its initial state.
	 */
	public static class RBlack
	{
		public static class color
		{
			public static final int color_category_style = 2131165233;
			public static final int color_list_item_style = 2131165230;
			public static final int color_sort_style = 2131165248;
			public static final int app_header_button_style = 2131165217;
			public static final int style_spinner_style = 2131165239;
			public static final int style_text_14_style = 2131165219;
			public static final int style_button_style = 2131165234;
		}

		public static class drawable
		{
			public static final int theme_bg = 2131230735;
			public static final int app_header_bg = 2130837560;
			public static final int app_logo_icon = 2130837584;
			public static final int app_main_back = 2130837554;
			public static int app_grid_item_bg_noicon = 2130837559;
			public static int app_listitem_select_bg = 2130837589;
			public static final int app_navigate_bg = 2130837590;
			public static final int app_landbar_arrows_left = 2130837552;
			public static final int app_landbar_arrows_right = 2130837553;
			public static final int app_list_divider_line = 2130837582;
			public static final int app_category_bg = 2130837580;
			public static final int app_version_bg = 2130837605;
			public static final int app_grid_item_bg = 2130837558;
			public static final int app_list_load_more = 2130837566;
			public static final int app_sort_view_bg = 2130837572;
			public static final int app_button_bg = 2130837578;
			public static final int app_btn_spinner_bg = 2130837577;
			public static final int app_checkbox_bg = 2130837581;
			public static final int app_prompt_bg = 2130837565;
			public static final int app_long_button_bg = 2130837567;
			public static final int app_records_bg = 2130837595;
			public static final int app_grid_add_item_icon = 2130837583;
			public static final int app_cancel_bg = 2130837579;
			public static final int app_btn_clear_bg = 2130837557;
			public static final int app_btn_join_game_bg = 2130837585; 		

		}
	}
}
