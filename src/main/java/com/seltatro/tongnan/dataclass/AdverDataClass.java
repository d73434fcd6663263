/*
 * Maps one advert from server JSON and to the ORMLite table tb_adver; the fields are public and
 * have getters only.
 */
package com.seltatro.tongnan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 广告：接口返回的数据，也存于本地
 */
@DatabaseTable(tableName = "tb_adver")
public class AdverDataClass implements Serializable {
	/**
	 * The string id is the primary key as given, not generated, so saving a second object with the
	 * same id refers to the same row.
	 */
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String positionId;
	@DatabaseField
	public String imageUrl;
	@DatabaseField
	public String link;
	@DatabaseField
	public String title;
	@DatabaseField
	public String shareTitle;
	@DatabaseField
	public String shareDescription;
	@DatabaseField
	public String shareImgUrl;
	@DatabaseField
	public String shareUrlQQ;

	public String getId() {
		return id;
	}

	public String getPositionId() {
		return positionId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	public String getTitle() {
		return title;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public String getShareUrlQQ() {
		return shareUrlQQ;
	}
}
