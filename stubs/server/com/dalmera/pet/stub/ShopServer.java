package com.dalmera.pet.stub;

import com.sun.net.httpserver.HttpServer;

/** Stand-in for the TTP shop's server: the *.aspx calls, answered in XML. */
public class ShopServer
{
	static void register(HttpServer server)
	{
	}
}
