/*
 * Maps numeric content-type codes to the string resource ids of their labels.
 */
package com.bradara.cbox.services.image;

import com.bradara.cbox.R;

public enum SearchContentType
{
  MOVIE(36, R.string.search_result_content_content_type_movie),
  SITCOM(37, R.string.search_result_content_content_type_sitcom),
  VIDEO_NEWS(13, R.string.search_result_content_content_type_video_news),
  CHANNEL_PALYBILL(40, R.string.search_result_content_content_type_channel_palybill),
  CHANNEL(38, R.string.search_result_content_content_type_channel),
  VIDEO_COLUMN(15, R.string.search_result_content_content_type_video_column),
  ARTICLE(20, R.string.search_result_content_content_type_article),
  MUSIC(16, R.string.search_result_content_content_type_music),
  DEMOLITION(68, R.string.search_result_content_content_type_demolition);

  /**
   * Matched only by fromCode; no getter exposes it.
   */
  private int typeCode;

  private int labelResId;

  private SearchContentType(int paramInt1, int paramInt2)
  {
    this.typeCode = paramInt1;
    this.labelResId = paramInt2;
  }

  /**
   * Scans all constants in order and returns the first whose code matches. fromCode(38) gives
   * CHANNEL, while an unknown code such as 1 gives null, which callers must handle.
   */
  public static SearchContentType fromCode(int paramInt)
  {
    SearchContentType[] arrayOfSearchContentType = values();
    int i = arrayOfSearchContentType.length;
    for (int j = 0; j < i; j++)
    {
      SearchContentType localSearchContentType = arrayOfSearchContentType[j];
      if (localSearchContentType.typeCode == paramInt)
      {
        return localSearchContentType;
      }
    }
    return null;
  }

  public final int getLabelResId()
  {
    return this.labelResId;
  }
}
