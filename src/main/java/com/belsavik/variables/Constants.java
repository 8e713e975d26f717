/*
 * Declares Constants, a public class with no fields, constructors or methods.
 */
package com.belsavik.variables;

public class Constants {
}
