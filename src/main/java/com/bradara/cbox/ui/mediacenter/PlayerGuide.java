/*
 * Maps guide command numbers 1 to 3 to the resource ids of a help overlay's image and info text;
 * only the seek guide also has a right-hand image.
 */
package com.bradara.cbox.ui.mediacenter;

import com.bradara.cbox.R;

public enum PlayerGuide {
	BRIGHTNESS_GUIDE(R.id.help_media_play_activity_brightness_guide_img,R.id.help_media_play_activity_brightness_guide_info,1),
	VOLUME_GUIDE(R.id.help_media_play_activity_volume_guide_img,R.id.help_media_play_activity_volume_guide_info,2),
	SEEK_GUIDE(R.id.help_media_play_activity_seek_left_guide_img,R.id.help_media_play_activity_seek_right_guide_img ,R.id.help_media_play_activity_seek_guide_info,3);
	
	private int imageId;
	/**
	 * Stays 0 for BRIGHTNESS_GUIDE and VOLUME_GUIDE, which use the three-argument constructor.
	 */
	private int rightImageId;
	private int infoId;
	private int command;
	
	private PlayerGuide(int imageId,int infoId,int command){
		this.imageId = imageId;
		this.infoId = infoId;
		this.command = command;
	}
	
	private PlayerGuide(int imageIdLeft, int imageIdRight, int infoId, int command) {
		this.imageId = imageIdLeft;
		this.rightImageId = imageIdRight;
		this.infoId = infoId;
		this.command = command;
	}

	/**
	 * Linear search over values(): fromCommand(3) returns SEEK_GUIDE, and any number without a
	 * guide, such as 0, returns null, so callers must check the result.
	 */
	public static PlayerGuide fromCommand(int command){
		for(PlayerGuide guide : PlayerGuide.values()){
			if(guide.command == command) return guide;
		}
		return null;
	}

	public final int getImageId() {
		return imageId;
	}
	
	public final int getRightImageId(){
		return rightImageId;
	}

	public final int getInfoId() {
		return infoId;
	}

	public final int getCommand() {
		return command;
	}
}
