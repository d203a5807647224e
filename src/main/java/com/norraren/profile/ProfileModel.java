/*
 * Holds a member's profile as text: three section titles, identity and membership details, a
 * five-line address with city, postcode, state and country, and several contact numbers. Each
 * field sits behind its own getter and setter. No value is checked, parsed or derived, so whatever
 * is set is returned unchanged.
 */
package com.norraren.profile;

/**
 * All fields start null until their setter runs, and the setters accept null, so a reader must
 * allow null for any field the filler did not set.
 */
public class ProfileModel {
	/**
	 * The three title fields are plain text stored alongside the data; nothing here links a title
	 * to the fields it heads.
	 */
	private String titleProfile;
	private String titleAddress;
	private String titleContact;
	private String name;
	private String epfno;
	/**
	 * icno, epfno and passportNo are kept as strings, so leading zeros and separators survive, and
	 * no format or length is checked.
	 */
	private String icno;
	/**
	 * dob and the date fields that follow are strings, not dates. Sorting or comparing them means
	 * parsing them in a format this class does not define.
	 */
	private String dob;
	private String datemembership;
	private String dateActivationIAkaun;
	private String dateRegisterIAkaun;
	/**
	 * accountType is free text; no set of allowed values is enforced here.
	 */
	private String accountType;
	private String effectiveDate;
	private String passportNo;
	/**
	 * add1 to add5 are address lines in order, and each is optional. A blank or null line is
	 * stored as given, so a display must skip empty ones itself.
	 */
	private String add1;
	private String add2;
	private String add3;
	private String add4;
	private String add5;
	private String city;
	private String postcode;
	private String state;
	private String country;
	private String email;
	/**
	 * The phone fields are separate strings for home, mobile, two office lines, a TAC mobile and
	 * fax, and none is normalised.
	 */
	private String phoneHome;
	private String phoneMobile;
	private String phoneOffice1;
	private String phoneTacMobile;
	private String phoneFax;
	private String phoneOffice2;

	/**
	 * Getters return the stored reference as it is, so a null set earlier comes back as null.
	 */
	public String getTitleProfile() { return titleProfile; }
	public void setTitleProfile(String titleProfile) { this.titleProfile = titleProfile; }
	public String getTitleAddress() { return titleAddress; }
	public void setTitleAddress(String titleAddress) { this.titleAddress = titleAddress; }
	public String getTitleContact() { return titleContact; }
	public void setTitleContact(String titleContact) { this.titleContact = titleContact; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getEpfno() { return epfno; }
	public void setEpfno(String epfno) { this.epfno = epfno; }
	public String getIcno() { return icno; }
	public void setIcno(String icno) { this.icno = icno; }
	public String getDob() { return dob; }
	public void setDob(String dob) { this.dob = dob; }
	public String getDatemembership() { return datemembership; }
	public void setDatemembership(String datemembership) { this.datemembership = datemembership; }
	public String getDateActivationIAkaun() { return dateActivationIAkaun; }
	public void setDateActivationIAkaun(String dateActivationIAkaun) { this.dateActivationIAkaun = dateActivationIAkaun; }
	public String getDateRegisterIAkaun() { return dateRegisterIAkaun; }
	public void setDateRegisterIAkaun(String dateRegisterIAkaun) { this.dateRegisterIAkaun = dateRegisterIAkaun; }
	public String getAccountType() { return accountType; }
	public void setAccountType(String accountType) { this.accountType = accountType; }
	public String getEffectiveDate() { return effectiveDate; }
	public void setEffectiveDate(String effectiveDate) { this.effectiveDate = effectiveDate; }
	public String getPassportNo() { return passportNo; }
	public void setPassportNo(String passportNo) { this.passportNo = passportNo; }
	public String getAdd1() { return add1; }
	public void setAdd1(String add1) { this.add1 = add1; }
	public String getAdd2() { return add2; }
	public void setAdd2(String add2) { this.add2 = add2; }
	public String getAdd3() { return add3; }
	public void setAdd3(String add3) { this.add3 = add3; }
	public String getAdd4() { return add4; }
	public void setAdd4(String add4) { this.add4 = add4; }
	public String getAdd5() { return add5; }
	public void setAdd5(String add5) { this.add5 = add5; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getPostcode() { return postcode; }
	public void setPostcode(String postcode) { this.postcode = postcode; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getPhoneHome() { return phoneHome; }
	public void setPhoneHome(String phoneHome) { this.phoneHome = phoneHome; }
	public String getPhoneMobile() { return phoneMobile; }
	public void setPhoneMobile(String phoneMobile) { this.phoneMobile = phoneMobile; }
	public String getPhoneOffice1() { return phoneOffice1; }
	public void setPhoneOffice1(String phoneOffice1) { this.phoneOffice1 = phoneOffice1; }
	public String getPhoneTacMobile() { return phoneTacMobile; }
	public void setPhoneTacMobile(String phoneTacMobile) { this.phoneTacMobile = phoneTacMobile; }
	public void setPhoneFax(String phoneFax) { this.phoneFax = phoneFax; }
	public void setPhoneOffice2(String phoneOffice2) { this.phoneOffice2 = phoneOffice2; }
}
