/*
 * Holds one list record as plain properties: every field is a String except Id, which is an
 * Integer. Each getter and setter reads or replaces its field with no checks, so any field may be
 * null. Being Serializable, an instance can be stored or passed wherever Java serialization is
 * used.
 */
package com.selmevia.appbuilder.pojo;

import java.io.Serializable;

public class T15List implements Serializable {
	/**
	 * Fixed so that serialized instances still deserialize after class changes that keep this
	 * value; changing it makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3691549763353643880L;
	private String Iid;
	/**
	 * Pnum and Info are declared apart from the other fields, between the methods, and together
	 * with Id they are left out of toString.
	 */
	private String Pnum;
	/**
	 * Boxed, so an unset Id is null rather than zero; unboxing a null Id into an int throws
	 * NullPointerException.
	 */
	private Integer Id;
	private String Title;

	public String getPnum() {
		return Pnum;
	}

	public void setPnum(String pnum) {
		Pnum = pnum;
	}

	private String Pic;
	private String Dbid;
	private String Isshow;
	private String Content;
	private String Orderid;
	private String Isnative;
	private String Quoteid;
	private String Uid;
	private String Addtime;
	private String Updatetime;
	private String Info;

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public String getIid() {
		return Iid;
	}

	public void setIid(String iid) {
		Iid = iid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public String getDbid() {
		return Dbid;
	}

	public void setDbid(String dbid) {
		Dbid = dbid;
	}

	public String getIsshow() {
		return Isshow;
	}

	public void setIsshow(String isshow) {
		Isshow = isshow;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getOrderid() {
		return Orderid;
	}

	public void setOrderid(String orderid) {
		Orderid = orderid;
	}

	public String getIsnative() {
		return Isnative;
	}

	public void setIsnative(String isnative) {
		Isnative = isnative;
	}

	public String getQuoteid() {
		return Quoteid;
	}

	public void setQuoteid(String quoteid) {
		Quoteid = quoteid;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getAddtime() {
		return Addtime;
	}

	public void setAddtime(String addtime) {
		Addtime = addtime;
	}

	public String getUpdatetime() {
		return Updatetime;
	}

	public void setUpdatetime(String updatetime) {
		Updatetime = updatetime;
	}

	@Override
	public String toString() {
		// Prints twelve of the fifteen fields, with Iid under the label "lid"; a null field
		// appears as the text "null".
		return "T15List [lid=" + Iid + ", Title=" + Title + ", Pic=" + Pic
				+ ", Dbid=" + Dbid + ", Isshow=" + Isshow + ", Content="
				+ Content + ", Orderid=" + Orderid + ", Isnative=" + Isnative
				+ ", Quoteid=" + Quoteid + ", Uid=" + Uid + ", Addtime="
				+ Addtime + ", Updatetime=" + Updatetime + "]";
	}

}
