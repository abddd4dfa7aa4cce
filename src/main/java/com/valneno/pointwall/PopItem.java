package com.valneno.pointwall;

final class PopItem {
	private String name;
	private String value;

	void setName(String name) {
		this.name = name;
	}

	void setValue(String value) {
		this.value = value;
	}
}
