/*
 * Holds one target string per platform, iOS and Android, and a ParEntity with a title and an id,
 * each behind a getter and setter. Only ParEntity is Serializable, so it can be passed on by
 * itself while the outer object cannot.
 */
package com.seltatro.tongnan.dataclass;

import java.io.Serializable;

public class HtmlGoToActivity {
	private String iOS;
	private String Android;
	private ParEntity par;

	public String getIOS() {
		return iOS;
	}

	public void setIOS(String iOS) {
		this.iOS = iOS;
	}

	public String getAndroid() {
		return Android;
	}

	public void setAndroid(String Android) {
		this.Android = Android;
	}

	public ParEntity getPar() {
		return par;
	}

	public void setPar(ParEntity par) {
		this.par = par;
	}

	public static class ParEntity implements Serializable{
		private String title;
		private String wenzhengId;
		
		

		public String getWenzhengId() {
			return wenzhengId;
		}

		public void setWenzhengId(String wenzhengId) {
			this.wenzhengId = wenzhengId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

}
