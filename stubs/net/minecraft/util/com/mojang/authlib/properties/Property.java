// Stand-in for the server's authlib Property.
package net.minecraft.util.com.mojang.authlib.properties;

/**
 * Unlike authlib's Property, this one has no getName or signature check.
 */
public class Property {

	final String name, value, signature;

	public Property(String name, String value, String signature) {
		this.name = name;
		this.value = value;
		this.signature = signature;
	}

	public String getValue() {
		return value;
	}

	public String getSignature() {
		return signature;
	}
}
