/*
 * Response describing the user's points standing: a sign flag, the current level and its small
 * icon, current points, points needed for the next level and a text for that level. Every value is
 * a string, counts included. All but iconSmall have plain getters and setters; iconSmall is read
 * only as a public field.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetIntegralMyInfo extends DataClass {
	 @Expose
	 public DataInfo data;
	 
	 public static class DataInfo implements Serializable{
		 private static final long serialVersionUID = 1L;
		 @Expose
		 public String isSign;
		 @Expose
		 public String level;
		 @Expose
		 public String nextLevelPoint;
		 @Expose
		 public String currentPoint;
		 @Expose
		 public String iconSmall;
		 @Expose
		 public String nextLevelStr;
		public String getIsSign() {
			return isSign;
		}
		public void setIsSign(String isSign) {
			this.isSign = isSign;
		}
		public String getLevel() {
			return level;
		}
		public void setLevel(String level) {
			this.level = level;
		}
		public String getNextLevelPoint() {
			return nextLevelPoint;
		}
		public void setNextLevelPoint(String nextLevelPoint) {
			this.nextLevelPoint = nextLevelPoint;
		}
		public String getCurrentPoint() {
			return currentPoint;
		}
		public void setCurrentPoint(String currentPoint) {
			this.currentPoint = currentPoint;
		}
		public String getNextLevelStr() {
			return nextLevelStr;
		}
		public void setNextLevelStr(String nextLevelStr) {
			this.nextLevelStr = nextLevelStr;
		}
		
	 }
}
