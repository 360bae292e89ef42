/*
 * An empty class with no fields or methods of its own.
 */
package com.dorrera.jiheuniversity.model.personal_center.agency;

public class ChildAgencyIncome {
}
