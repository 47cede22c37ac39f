package com.ralbetor.ttp.data;

/**
 * A stored value of a receiver field (key = its field code); an address is "name$tel$zip$addr1$addr2".
 */
public final class RecvValue {
	public String key;
	public String value;

	public RecvValue() {}

	public RecvValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
