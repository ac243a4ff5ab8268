/*
 * Process-wide emoticon registry that turns bracketed tokens into images. It holds two tables of
 * parallel name and icon lists: a local one filled by init and read by index for listing
 * emoticons, and a global one filled by loadResources from several array groups and searched by
 * name. Every conversion and deleteEmotion finds tokens with MATCH_PAT and resolves them through
 * the global table, so nothing converts until loadResources has run. Converted text is either HTML
 * with img tags or spans holding scaled bitmaps; insertEmotion adds an image span over the name
 * text itself.
 */
package com.tencent.sportsgames.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.sportsgames.helper.EmotionHtmlImageGetter;
import com.tencent.sportsgames.weex.view.CenterImageSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil
{
	private static final String MATCH_PAT = "\\[((DIY)?[\u4e00-\u9fa5]+?|OK|NO)\\]";
	/**
	 * In dp; span paths convert it with UiUtils.dp2px, while the HTML image getter receives the
	 * raw number.
	 */
	private static final int    EMOTION_SIZE = 20; // dp
	

	/**
	 * Index i of each name list pairs with index i of the icon list beside it; both lists are
	 * always appended together.
	 */
	private final ArrayList<String>  mEmotionNames = new ArrayList<String>();
	private final ArrayList<Integer> mEmotionIcons = new ArrayList<Integer>();
	private final ArrayList<String>  mGlobalEmotionNames = new ArrayList<String>();
	private final ArrayList<Integer> mGlobalEmotionIcons = new ArrayList<Integer>();
	
	private Resources mResources; // 应用用Context中的Resources
	private Context mAppContext;
	

	/**
	 * volatile makes the double-checked read in getInstance see a fully built instance; sLock is a
	 * zero-length array used only as a monitor.
	 */
	private static volatile EmotionUtil	sUtil;
	private static  byte[] sLock = new byte[0];
	
	private EmotionHtmlImageGetter mHtmlImageGetter;
	
	private EmotionUtil()
	{
		// Returns at once because of the null context, so the instance starts empty until init or
		// loadResources is called.
		init(null, 0, 0);
	}
	
	/**
	 * 初始化表情
	 * @param context
	 * @param emotionNamesId 表情名字的列表id，通常是string_array
	 * @param emotionIconsId 与表情名字对应的图标id
	 */
	public void init(Context context, int emotionNamesId, int emotionIconsId)
	{
		// An invalid argument leaves all previous state untouched.
		if (context == null || emotionNamesId == 0 || emotionIconsId == 0)
		{
			return;
		}
		
		mAppContext = context.getApplicationContext();
		mResources = mAppContext.getResources();
		
		// init and loadResources both replace this single getter, so the most recent call decides
		// the context used for HTML images.
		mHtmlImageGetter = new EmotionHtmlImageGetter(context, EMOTION_SIZE, EMOTION_SIZE);
		
		// Clears only the local table; the global lookup table is left as it was.
		mEmotionIcons.clear();
		mEmotionNames.clear();
		
		TypedArray emotionIconArray = null;
		TypedArray emotionNameArray = null;
		try
		{
		    emotionIconArray = mResources.obtainTypedArray(emotionIconsId);
		    emotionNameArray = mResources.obtainTypedArray(emotionNamesId);
			
			// Extra entries in the longer array are ignored: 30 icons and 28 names give 28 pairs.
			final int iconCnt = Math.min(emotionIconArray.length(), emotionNameArray.length());
			
			for (int idx = 0; idx < iconCnt; ++idx)
			{
				// A non-resource entry stores 0, and getGlobalEmotionIconId treats 0 as "not
				// found", so such names never convert.
				final int emoticonId = emotionIconArray.getResourceId(idx, 0);
				
				mEmotionIcons.add(emoticonId);
				mEmotionNames.add(emotionNameArray.getString(idx));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (emotionIconArray != null)
			{
				emotionIconArray.recycle();
			}
			if (emotionNameArray != null)
			{
				emotionNameArray.recycle();
			}
		}
	}

	/**
	 * 初始化表情
	 * @param context
	 * @param emotionNamesId 表情名字的列表id列表，通常是string_array
	 * @param emotionIconsId 与表情名字对应的图标id列表
	 */
	public void loadResources(Context context, int[] emotionNamesId, int[] emotionIconsId)
	{
		if (context == null || emotionNamesId.length == 0 || emotionIconsId.length == 0)
		{
			return;
		}
		
		mAppContext = context.getApplicationContext();
		mResources = mAppContext.getResources();
		
		mHtmlImageGetter = new EmotionHtmlImageGetter(context, EMOTION_SIZE, EMOTION_SIZE);
		
		mGlobalEmotionIcons.clear();
		mGlobalEmotionNames.clear();
		
		// Name and icon arrays are paired by position; any unmatched extra group is ignored.
		final int groupCount = Math.min(emotionNamesId.length, emotionIconsId.length);
		TypedArray emotionIconArray = null;
		TypedArray emotionNameArray = null;
		
		// Groups are concatenated in order, so when a name repeats, indexOf returns the icon from
		// the earliest group.
		for (int group = 0; group < groupCount; ++group)
		{
			// Each group has its own try, so a failing group is logged and later groups still
			// load.
			try
			{
				emotionIconArray = mResources.obtainTypedArray(emotionIconsId[group]);
				emotionNameArray = mResources.obtainTypedArray(emotionNamesId[group]);

				final int iconCnt = Math.min(emotionIconArray.length(), emotionNameArray.length());

				for (int idx = 0; idx < iconCnt; ++idx)
				{
					final int emoticonId = emotionIconArray.getResourceId(idx, 0);

					mGlobalEmotionIcons.add(emoticonId);
					mGlobalEmotionNames.add(emotionNameArray.getString(idx));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (emotionIconArray != null)
				{
					emotionIconArray.recycle();
				}
				if (emotionNameArray != null)
				{
					emotionNameArray.recycle();
				}
			}
		}
	}
	
	
		
	
	/**
	 * 获取全局表情管理实例
	 * @return
	 */
	public static EmotionUtil getInstance()
	{
		// Lock-free fast path once the instance exists; the lock is taken only during first
		// creation.
		if (sUtil != null)
		{
			return sUtil;
		}

		synchronized (sLock)
		{
			if (sUtil == null)
			{
				sUtil = new EmotionUtil();
			}
		}
		return sUtil;
	}
	
	
	/**
	 * 获取表情的名称
	 * @param index
	 * @return 错误返回null
	 */
	public String getEmotionNameAt(int index)
	{
		if (index < 0 ||  index >= mEmotionNames.size())
		{
			return null;
		}
		
		return mEmotionNames.get(index);
	}
	
	/**
	 * 获取对应位置的表情
	 * @param index
	 * @return
	 */
	public Drawable getEmotionIconAt(int index)
	{
		if (index < 0 
				|| index >= mEmotionIcons.size())
		{
			return null;
		}
		// Resolves through mResources set by init; the bounds check above keeps an empty table
		// from reaching it.
		return mResources.getDrawable(getEmotionIconIdAt(index));
	}
	
	/**
	 * 获取对应位置的表情
	 * @param index
	 * @return
	 */
	public int getEmotionIconIdAt(int index)
	{
		if (index < 0 
				|| index >= mEmotionIcons.size())
		{
			return 0;
		}
		return mEmotionIcons.get(index);
	}
		
	/**
	 * 转换字符串中的表情到对应的html，然后转换为
	 * @param str
	 * @return
	 */
	public CharSequence convertEmotionText(CharSequence str)
	{
		if (str == null)
		{
			str = "";
		}
		
		// Escapes <, >, &, and quotes in the user text; brackets and ideographs are unchanged, so
		// tokens still match and only the img tags added below act as markup.
		str = TextUtils.htmlEncode(str.toString());
		final Pattern pat = Pattern.compile(MATCH_PAT);
		final Matcher matcher = pat.matcher(str);
		
		// The matcher keeps the escaped string it was built on, so replacing str does not disturb
		// it; replace swaps every copy of a token at its first find.
		while (matcher.find())
		{
			final String emotionStr = matcher.group();
			int iconId = getGlobalEmotionIconId(emotionStr);
			if (iconId != 0) // 找到了
			{
				// The src is the icon's full resource name, which the image getter receives as its
				// source string.
				str = ((String)str).replace(emotionStr, "<img src = '"+mResources.getResourceName(iconId)+"'/>");
			}
		}
		
		// The input is escaped before the img tags are added, so only those tags are interpreted as markup.
		// Unknown bracketed names stay as plain text.
		CharSequence ch = Html.fromHtml((String)str,  mHtmlImageGetter, null);


		return ch;
	}
	
	/**
	 * 将表情名称替换为对应的图片
	 * @param display
	 */
	public void convertEmotionText(SpannableStringBuilder display)
	{
		convertEmotionText(display,  EMOTION_SIZE);
	}
	
	/**
	 * 将表情名称替换为对应的图片
	 * @param display
	 */
	public void convertEmotionText(SpannableStringBuilder display, int size)
	{
		// The token text stays in place and the image span covers it, so copying the text still
		// yields "[name]".
		final Pattern pat = Pattern.compile(MATCH_PAT);
		final Matcher matcher = pat.matcher((CharSequence)display);
		
		while (matcher.find())
		{
			final String emotionStr = matcher.group();
			int iconId = getGlobalEmotionIconId(emotionStr);
			if (iconId != 0) // 找到了
			{
				// A square bitmap is decoded for each match at size dp converted to pixels.
				Bitmap bitmat = BitmapUtils.getBitmap(mAppContext.getResources(), iconId, UiUtils.dp2px(mAppContext, size), UiUtils.dp2px(mAppContext, size));
				display.setSpan(new CenterImageSpan(mAppContext, bitmat), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
	}
	
	/**
	 * 转换display中的表情名称为图片，并将str追加到display尾部
	 * @param display
	 * @param str	
	 */
	public void convertEmotionText(SpannableStringBuilder display, CharSequence str)
	{
		convertEmotionText(display,str,EMOTION_SIZE);
	}

	/**
	 * 转换display中的表情名称为图片，并将str追加到display尾部
	 * @param display
     * @param str
     */
	public void convertEmotionText(SpannableStringBuilder display, CharSequence str,int size)
	{
		String newStr = str.toString();
		if (TextUtils.isEmpty(newStr))
		{
			return;
		}
		
		// Matches in the appended text are shifted by the old length: with display length 10, a
		// match at 2..6 gets a span at 12..16. Text already in display is not scanned.
		final int start = display.length();
		display.append(str);
		
		final Pattern pat = Pattern.compile(MATCH_PAT);
		final Matcher matcher = pat.matcher((CharSequence)newStr);
		
		while (matcher.find())
		{
			final String emotionStr = matcher.group();
			int iconId = getGlobalEmotionIconId(emotionStr);
			if ( iconId != 0) // 找到了
			{
				display.setSpan(new CenterImageSpan(mAppContext, 
						BitmapUtils.getBitmap(mAppContext.getResources(), iconId,UiUtils.dp2px(mAppContext, size),UiUtils.dp2px(mAppContext, size))), 
						start + matcher.start(), start + matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
	}
	
	/**
	 * 表情是否在列表中
	 * @param emotionName
	 * @return
	 */
	private boolean isEmotionName(String emotionName)
	{
		return  getGlobalEmotionIndex(emotionName) != -1;
	}

	/**
	 * 获取表情的位置
	 * @param emotionName
	 * @return
	 */
	public int getGlobalEmotionIndex(String emotionName)
	{
		// An exact, case-sensitive match on the full token including brackets, so the names in the
		// arrays must contain the brackets.
		return mGlobalEmotionNames.indexOf(emotionName);
	}
	
	/**
	 * 通过表情的名称获取表情的图标ID
	 * @param emotionName 表情名称
	 * @return 全局的表情ID，0表示未找到
	 */
	public int getGlobalEmotionIconId(String emotionName)
	{
		int idx = getGlobalEmotionIndex(emotionName);
		if (idx != -1)
		{
			return mGlobalEmotionIcons.get(idx);
		}
		return 0;
	}
	
	/**
	 * 获取表情数量
	 * @return
	 */
	public int getEmotionCount()
	{
		if (mEmotionIcons == null || mEmotionNames == null)
		{
			return 0;
		}
		// The smaller of the two sizes, so a mismatch can never expose an index without a partner.
		return Math.min(mEmotionIcons.size(), mEmotionNames.size());
	}
	
	
	/**
	 * 删除表情符号
	 */
	public boolean deleteEmotion(EditText editText)
	{
		final int cursorPosition = editText.getSelectionStart();
		// With the cursor at the start there is nothing to delete, so false is returned and the
		// text is unchanged.
		if (cursorPosition == 0)
		{
			return false;
		}
		
		int beforePosition = cursorPosition - 1;
		int endPosition    = cursorPosition;
		
		final String emotionStr = editText.getEditableText().toString();
		
		// 默认删除一个字符
		String leftString = emotionStr.substring(0, beforePosition);
		String atString = emotionStr.substring(beforePosition,  endPosition);

		// 判断是表情
		if (emotionStr.contains("[") && emotionStr.contains("]") && "]".equals(atString))
		{
			final int startPosition = leftString.lastIndexOf("[");
			if (startPosition >= 0 && isEmotionName(emotionStr.substring(startPosition, endPosition)))
			{
				beforePosition = startPosition;
			}
		}
		editText.getEditableText().delete(beforePosition, endPosition);
		return true;
	}
	
	/**
	 * 插入表情符号到编辑框
	 * @param name
	 */
	public synchronized void insertEmotion(EditText editText, String name, Drawable drawable, int size)
	{
		
		// Inserts at the selection start; any selected text is kept, not replaced.
		final int index = editText.getSelectionStart();
		
		Bitmap bitmapFilter = BitmapUtils.getBitmap(drawable, UiUtils.dp2px(mAppContext, size), UiUtils.dp2px(mAppContext, size));
		CenterImageSpan imageSpan = new CenterImageSpan(mAppContext, bitmapFilter);

		// The span covers the name text itself, so the edit text still contains "[name]" and
		// deleteEmotion can recognise and remove it as one unit.
		SpannableString spannableString = new SpannableString(name);
		spannableString.setSpan(imageSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		editText.requestFocus();
		editText.getEditableText().insert(index, spannableString);
	}

	public void insertEmotion(EditText editText, String name, Drawable drawable)
	{
		// Uses the default 20 dp size.
		insertEmotion(editText, name, drawable, EMOTION_SIZE);
	}


	
}
