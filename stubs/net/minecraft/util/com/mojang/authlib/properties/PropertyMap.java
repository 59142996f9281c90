// Stand-in for the server's authlib PropertyMap.
package net.minecraft.util.com.mojang.authlib.properties;

import com.google.common.collect.*;

public class PropertyMap extends ForwardingMultimap<String, Property> {

	final Multimap<String, Property> properties = ArrayListMultimap.create();

	protected Multimap<String, Property> delegate() {
		return properties;
	}
}
