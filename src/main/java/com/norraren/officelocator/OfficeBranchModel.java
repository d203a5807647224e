/*
 * Declares an empty class with no fields or methods.
 */
package com.norraren.officelocator;

public class OfficeBranchModel {
}
