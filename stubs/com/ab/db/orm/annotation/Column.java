// Stand-in for AndBase's ORM annotations (com.ab.db.orm.annotation), read by the AbDBHelper
// and AbDBDaoImpl stand-ins.
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();
}
