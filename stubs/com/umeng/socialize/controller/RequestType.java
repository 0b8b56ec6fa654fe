// Stand-in for the Umeng social SDK: request types.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
