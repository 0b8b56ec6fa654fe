/*
 * An empty public class with no fields, methods or constructors.
 */
package com.ralrivia.hubei.index.help;

public class IndexHelp {
}
