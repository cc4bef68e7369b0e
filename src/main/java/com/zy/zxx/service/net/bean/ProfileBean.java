/*
 * Holds a user's profile as the server returns it: access token, bind id, a login flag, an IM
 * account block and a detailed UserBean, all filled by Gson through the SerializedName keys.
 * UserBean adds a few derived views: the display name, a sex label, the WeChat auth entry and
 * whether the profile still needs editing. Each of these first lets Robust's PatchProxy supply the
 * result before running its own logic. The derived methods read only fields already on the bean,
 * so they reflect whatever the last deserialization or setter left there.
 */
package com.zy.zxx.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ProfileBean {

	public static ChangeQuickRedirect changeQuickRedirect;
	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("user")
	private UserBean user;

	@SerializedName("im")
	private ImBean im;

	@SerializedName("bind_id")
	private String bindId;

	/**
	 * Filled from the JSON key is_login; the accessors are named isLogin and setLogin.
	 */
	@SerializedName("is_login")
	private boolean isLogin;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public ImBean getIm() {
		return im;
	}

	public void setIm(ImBean im) {
		this.im = im;
	}

	public String getBindId() {
		return bindId;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean login) {
		isLogin = login;
	}

	/**
	 * One linked login identity. identity_type is kept as a string and compared as text, not as a
	 * number.
	 */
	public static class UserAuth {

		public static ChangeQuickRedirect changeQuickRedirect;
		@SerializedName("identity_type")
		private String identityType;
		@SerializedName("username")
		private String username;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getIdentityType() {
			return identityType;
		}

		public void setIdentityType(String identityType) {
			this.identityType = identityType;
		}
	}

	public static class UserBean {
		
		public static ChangeQuickRedirect changeQuickRedirect;
		@SerializedName(value = "id")
		private int id;

		@SerializedName(value = "phone")
		private String phone;

		@SerializedName(value = "username")
		private String username;

		/**
		 * Either the key memberId or the key member_id fills this field.
		 */
		@SerializedName(value = "memberId", alternate = {"member_id"})
		private String memberId;

		/**
		 * The -1 defaults survive only when the key is absent, because Gson runs the implicit
		 * constructor and then overwrites the keys that are present. An explicit JSON null sets
		 * these boxed fields to null.
		 */
		@SerializedName(value = "school_id")
		private Integer schoolId=-1;

		@SerializedName("grade")
		private Integer grade=-1;

		@SerializedName("school_name")
		private String schoolName;

		@SerializedName("role")
		private int role;

		@SerializedName("avatar_url")
		private String avatarUrl;

		@SerializedName("is_staff")
		private int isStaff;

		@SerializedName("status")
		private int status;

		@SerializedName("is_super")
		private boolean isSuper;

		@SerializedName("score")
		private float score;

		@SerializedName("sex")
		private Integer sex=-1;

		@SerializedName("user_auth")
		private List<UserAuth> userAuthList;

		@SerializedName("real_name")
		private String realName;

		@SerializedName("birthday")
		private String birthday;

		@SerializedName("personal_info_service")
		private PersonalInfoService personalInfoService;

		@SerializedName("create_time")
		private String mCreateTime;

		@SerializedName("city")
		private String city;

		@SerializedName("recentlyClass")
		private String recentlyClass;

		@SerializedName("gradeName")
		private String gradeName;

		/**
		 * These fields have no annotation, so Gson uses the field names cityId, biz_type and
		 * isEditAble as JSON keys.
		 */
		private String cityId;
		private int biz_type;

		private boolean isEditAble;

		public boolean isEditAble() {
			return isEditAble;
		}

		public void setEditAble(boolean editAble) {
			isEditAble = editAble;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getRecentlyClass() {
			return recentlyClass;
		}

		public void setRecentlyClass(String recentlyClass) {
			this.recentlyClass = recentlyClass;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getGradeName() {
			return gradeName;
		}

		public void setGradeName(String gradeName) {
			this.gradeName = gradeName;
		}

		public String getMemberId() {
			return memberId;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public Integer getSchoolId() {
			return schoolId;
		}
		public void setSchoolId(Integer schoolId) {
			this.schoolId = schoolId;
		}

		public String getSchoolName() {
			return schoolName;
		}

		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}

		public Integer getGrade() {
			return grade;
		}

		/**
		 * Takes an int and boxes it, so this setter can never put null back into grade; only
		 * deserialization can leave it null. setSex behaves the same way.
		 */
		public void setGrade(int grade) {
			if (PatchProxy.proxy(new Object[]{new Integer(grade)}, this, changeQuickRedirect, false, 9759,
					new Class[]{int.class}, void.class).isSupported)
				return;
			this.grade = grade;
		}

		public float getScore() {
			return score;
		}

		public void setScore(float score) {
			this.score = score;
		}

		public Integer getSex() {
			return sex;
		}

		public void setSex(int sex) {
			if (PatchProxy.proxy(new Object[]{new Integer(sex)}, this, changeQuickRedirect, false, 9760,
					new Class[]{int.class}, void.class).isSupported)
				return;
			this.sex = sex;
		}

		/**
		 * Returns one of two fixed literals: the first when sex is null or 0, the second for any
		 * other value. For example, JSON with no sex key keeps the -1 default and gets the second
		 * literal, while an explicit null gets the first.
		 */
		public String getSexStr() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9761,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			if (this.sex == null) {
				return "\u7537";
			}
			return this.sex == 0 ? "\u7537" : "\u5973";
		}

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public PersonalInfoService getPersonalInfoService() {
			return personalInfoService;
		}

		public void setPersonalInfoService(PersonalInfoService personalInfoService) {
			this.personalInfoService = personalInfoService;
		}

		public String getmCreateTime() {
			return mCreateTime;
		}

		public void setmCreateTime(String mCreateTime) {
			this.mCreateTime = mCreateTime;
		}

		/**
		 * Scans userAuthList in order and returns the first non-null entry whose identity type
		 * equals "1". A null list, null entries or no match give null.
		 */
		public UserAuth getWeChatUserAuth() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9762,
					new Class[0], UserAuth.class);
			if (result.isSupported) {
				return (UserAuth) result.result;
			}
			if (this.userAuthList != null) {
				// identity type "1" marks the WeChat binding
				for (UserAuth userAuth : this.userAuthList) {
					if (userAuth != null && "1".equals(userAuth.getIdentityType())) {
						return userAuth;
					}
				}
			}
			return null;
		}

		public String getWeChatUserName() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9763,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			UserAuth auth = getWeChatUserAuth();
			// Gives "" only when no matching entry exists; the entry's username is passed through
			// as is and may itself be null.
			return auth != null ? auth.getUsername() : "";
		}
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getDisplayName() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9764,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// TextUtils.isEmpty treats null and "" alike, so this always returns a non-null
			// string.
			return TextUtils.isEmpty(this.username) ? "" : this.username;
		}

		public int getRole() {
			return role;
		}

		public void setRole(int role) {
			this.role = role;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public int getIsStaff() {
			return isStaff;
		}

		public void setIsStaff(int isStaff) {
			this.isStaff = isStaff;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public boolean isSuper() {
			return isSuper;
		}

		public void setSuper(boolean aSuper) {
			isSuper = aSuper;
		}

		public List<UserAuth> getUserAuthList() {
			return userAuthList;
		}

		public void setUserAuthList(List<UserAuth> userAuthList) {
			this.userAuthList = userAuthList;
		}

		/**
		 * True when the real name is empty, or the school name is editable but empty, or the grade
		 * is exactly 0. For example, a grade of -1 (key absent) is not 0, so a user with a real
		 * name and no editable school gets false.
		 */
		public boolean needEditProfile() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9765,
					new Class[0], boolean.class);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			// Any exception gives false rather than an edit prompt. This includes the
			// NullPointerException thrown when getGrade() returns null and is compared with 0.
			try {
				if (TextUtils.isEmpty(this.getRealName()) ||
						(this.getPersonalInfoService() != null && this.getPersonalInfoService().isAllowChangeSchoolName() && TextUtils.isEmpty(this.getSchoolName())) ||
						this.getGrade() == 0) {
					return true;
				}
				return false;
			} catch (Exception e) {
				return false;
			}
		}

		public int getBiz_type() {
			return biz_type;
		}

		public void setBiz_type(int biz_type) {
			this.biz_type = biz_type;
		}

		/**
		 * Per-field flags from personal_info_service; of these, only allowChangeSchoolName is read
		 * in this file, by needEditProfile.
		 */
		public static class PersonalInfoService {

			public static ChangeQuickRedirect changeQuickRedirect;

			@SerializedName("allow_change_school_name")
			private boolean allowChangeSchoolName;

			@SerializedName("real_name_status")
			private boolean realNameStatus;

			@SerializedName("user_name_status")
			private boolean userNameStatus;

			@SerializedName("sex_status")
			private boolean sexStatus;

			@SerializedName("birthday_status")
			private boolean birthdayStatus;

			@SerializedName("school_name_status")
			private boolean schoolNameStatus;

			@SerializedName("grade_status")
			private boolean gradeStatus;

			public boolean isAllowChangeSchoolName() {
				return allowChangeSchoolName;
			}

			public void setAllowChangeSchoolName(boolean allowChangeSchoolName) {
				this.allowChangeSchoolName = allowChangeSchoolName;
			}

			public boolean isRealNameStatus() {
				return realNameStatus;
			}

			public void setRealNameStatus(boolean realNameStatus) {
				this.realNameStatus = realNameStatus;
			}

			public boolean isUserNameStatus() {
				return userNameStatus;
			}

			public void setUserNameStatus(boolean userNameStatus) {
				this.userNameStatus = userNameStatus;
			}

			public boolean isSexStatus() {
				return sexStatus;
			}

			public void setSexStatus(boolean sexStatus) {
				this.sexStatus = sexStatus;
			}

			public boolean isBirthdayStatus() {
				return birthdayStatus;
			}

			public void setBirthdayStatus(boolean birthdayStatus) {
				this.birthdayStatus = birthdayStatus;
			}

			public boolean isSchoolNameStatus() {
				return schoolNameStatus;
			}

			public void setSchoolNameStatus(boolean schoolNameStatus) {
				this.schoolNameStatus = schoolNameStatus;
			}

			public boolean isGradeStatus() {
				return gradeStatus;
			}

			public void setGradeStatus(boolean gradeStatus) {
				this.gradeStatus = gradeStatus;
			}
		}
	}

	/**
	 * IM login data: account, sig and an integer expire, stored as received with no unit
	 * conversion.
	 */
	public static class ImBean {

		public static ChangeQuickRedirect changeQuickRedirect;
		@SerializedName("account")
		private String account;

		@SerializedName("sig")
		private String sig;

		@SerializedName("expire")
		private int expire;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getSig() {
			return sig;
		}

		public void setSig(String sig) {
			this.sig = sig;
		}

		public int getExpire() {
			return expire;
		}

		public void setExpire(int expire) {
			this.expire = expire;
		}
	}
}
