/*
 * Holds one EPF office as a plain bean of getters and setters. Every field except id and ver is
 * text.
 */
package com.norraren.officelocator;

/**
 * Every field starts null (0 for id and ver) until its setter is called, and the setters accept
 * null.
 */
public class EPFOfficeModel {
	private int id;
	private int ver;
	private String branchCode;
	private String branchName;
	private String address;
	private String city;
	private String postcode;
	private String state;
	private String stateCode;
	private String faxNo;
	/**
	 * latitude and longitude are strings; a caller needing numbers must parse them, and nothing
	 * here checks their form.
	 */
	private String latitude;
	private String longitude;
	/**
	 * effectiveDate and createdDate are plain strings, and no date format is parsed or enforced
	 * here.
	 */
	private String effectiveDate;
	private String createdDate;
	/**
	 * latLng is stored on its own rather than built from latitude and longitude, so setting one
	 * never updates the others. EPFOfficeAdapter shows this field as it stands.
	 */
	private String latLng;

	public void setId(int id) { this.id = id; }
	public int getVer() { return ver; }
	public void setVer(int ver) { this.ver = ver; }
	public String getBranchCode() { return branchCode; }
	public void setBranchCode(String branchCode) { this.branchCode = branchCode; }
	public String getBranchName() { return branchName; }
	public void setBranchName(String branchName) { this.branchName = branchName; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getPostcode() { return postcode; }
	public void setPostcode(String postcode) { this.postcode = postcode; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getStateCode() { return stateCode; }
	public void setStateCode(String stateCode) { this.stateCode = stateCode; }
	public String getFaxNo() { return faxNo; }
	public void setFaxNo(String faxNo) { this.faxNo = faxNo; }
	public String getLatitude() { return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLongitude() { return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getEffectiveDate() { return effectiveDate; }
	public void setEffectiveDate(String effectiveDate) { this.effectiveDate = effectiveDate; }
	public String getCreatedDate() { return createdDate; }
	public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
	public String getLatLng() { return latLng; }
	public void setLatLng(String latLng) { this.latLng = latLng; }
}
