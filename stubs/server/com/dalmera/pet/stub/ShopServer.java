package com.dalmera.pet.stub;

import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.core.CommonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TTP shop's servers (api.shop.example, api.service.example, m.shop.example): answers each *.aspx
 * call in the XML elements its parser reads, computed from the request. P is decrypted with the library's own
 * CipherUtil (with the fixed key of the call, or the CommKey of the device that A names). A registered device gets
 * keys, an item code gets its item, a gift card or cash account holds no money, and every payment is refused:
 * nothing is ever charged.
 */
public class ShopServer
{
	static class User
	{
		String commKey, name = "", jumin = "", recv = "", lastRecv = "", kids = "0";
	}

	private static final Map<String, User> users = new HashMap<String, User>(); // by AppKey
	private static final Map<String, String> devices = new HashMap<String, String>(); // DeviceID -> AppKey
	private static final Map<String, String> fixedKeys = new HashMap<String, String>();

	static void register(HttpServer server)
	{
		fixedKeys.put("/User/Register.aspx", AccountManager.DEVICE_COMMKEY);
		fixedKeys.put("/Item/GetItemBS.aspx", "YOUR_APP_KEY");
		fixedKeys.put("/Item/GetItemUrl.aspx", "<ITEM_QUERY_KEY>");
		fixedKeys.put("/Payment/PhoneAuthSms.aspx", "<PHONE_AUTH_CIPHER_KEY>");
		for (String path : new String[] { "/User/", "/Item/", "/Banner/", "/Payment/", "/Coupon/" })
			server.createContext(path, ShopServer::handle);
		server.createContext("/App/", ShopServer::page);
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath(), reply;
		try
		{
			Map<String, String> q = split(exchange.getRequestURI().getRawQuery());
			User user = q.containsKey("A") ? users.get(CipherUtil.decrypt(AccountManager.DEVICE_COMMKEY, q.get("A"))) : null;
			String key = fixedKeys.containsKey(path) ? fixedKeys.get(path) : user != null ? user.commKey : null;
			if (key == null)
				reply = fail("401", "This device is not registered.");
			else
				reply = answer(path, q, split(q.containsKey("P") ? CipherUtil.decrypt(key, q.get("P")) : ""), user);
		}
		catch (Exception e)
		{
			reply = fail("400", "The request could not be read: " + e);
		}
		send(exchange, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + reply);
	}

	private static String answer(String path, Map<String, String> q, Map<String, String> p, User user)
	{
		switch (path)
		{
			case "/User/Register.aspx":
			{
				String device = p.get("DeviceID"), appKey = devices.get(device);
				if (appKey == null)
				{
					appKey = "AK" + (users.size() + 1) + "." + device;
					User created = new User();
					created.commKey = String.format("%016X", (device + appKey).hashCode() * 2654435761L);
					users.put(appKey, created);
					devices.put(device, appKey);
				}
				return result("100", "The device is registered.", appKey, users.get(appKey).commKey, users.get(appKey).jumin.isEmpty() ? "0" : "1");
			}
			case "/User/RegisterUser.aspx":
				if (!CommonUtil.isValidResidentId(p.get("Jumin")))
					return fail("300", "The resident registration number is not valid.");
				user.name = p.get("Name");
				user.jumin = p.get("Jumin");
				user.recv += "+p+2+f+" + p.get("Email");
				return result("100", "The member is registered.", user.lastRecv = stamp());
			case "/User/RegisterAuth.aspx":
				for (User member : users.values())
					if (!member.jumin.isEmpty() && member.jumin.equals(p.get("Jumin")))
					{
						user.name = member.name;
						user.jumin = member.jumin;
						return result("100", "The member is confirmed.", member.name);
					}
				return fail("300", "No member has this resident registration number.");
			case "/User/UpdateUser.aspx":
				if (!p.get("Name").isEmpty())
					user.name = p.get("Name");
				if (!p.get("Jumin").isEmpty())
					user.jumin = p.get("Jumin");
				user.recv = p.get("Recv");
				return result("100", "The settings are saved.", user.lastRecv = stamp());
			case "/User/UpdateKids.aspx":
				user.kids = p.get("Kids");
				return result("100", "The settings are saved.");
			case "/User/CheckIn.aspx":
				return result("100", "", user.lastRecv);
			case "/User/CheckInBS.aspx":
				return result("100", "", "1".equals(user.kids) ? "1" : "0");
			case "/User/GetZipcode.aspx":
			{
				String keyword = p.get("Keyword"), found = "";
				if (keyword == null || keyword.isEmpty())
					return fail("300", "Enter a street or town name.");
				for (String[] address : ADDRESSES)
					if (address[1].toLowerCase().contains(keyword.toLowerCase()))
						found += "<Address>" + el("Zipcode", address[0]) + el("Addr", address[1]) + "</Address>";
				return "<Result>" + el("RCode", "100") + el("RMsg", "") + "<Addresses>" + found + "</Addresses></Result>";
			}
			case "/User/GetRecvList.aspx":
			{
				String values = "";
				for (String pair : user.recv.split("\\+p\\+"))
					if (pair.contains("+f+"))
						values += "<Value>" + el("RecvSeq", pair.split("\\+f\\+")[0]) + el("RecvValue", pair.substring(pair.indexOf("+f+") + 3)) + "</Value>";
				return "<Result>" + el("RCode", "100") + el("RMsg", "")
						+ "<Recvs><Recv>" + el("RecvSeq", "1") + el("RecvName", "Shipping address") + el("UI", "2") + el("Help", "Where goods are sent.") + "</Recv>"
						+ "<Recv>" + el("RecvSeq", "2") + el("RecvName", "E-mail") + el("UI", "1") + el("Help", "Where coupons and receipts are sent.") + "</Recv></Recvs>"
						+ "<Values>" + values + "</Values></Result>";
			}
			case "/Item/GetItem.aspx":
				return item(q.get("I"), p.get("AppCP"), true);
			case "/Item/GetItemBS.aspx":
				return item(q.get("I"), p.get("AppCP"), false);
			case "/Item/GetItemUrl.aspx":
				return item(codeOf(p.get("Url")), "", false);
			case "/Item/AddItemUrl.aspx":
				return result("100", "The item is recorded.");
			case "/Payment/PhoneAuthSms.aspx":
				if (!CommonUtil.isValidResidentId(p.get("Jumin")))
					return fail("300", "The resident registration number is not valid.");
				// No SMS is sent in this stub; the call only answers as if an authentication
				// number had gone to the phone.
				return result("100", "An authentication number was sent to " + p.get("Phone") + ".", "SMS." + p.get("Phone") + "." + p.get("Price"));
			case "/Banner/GetTextMain.aspx":
				return "<Result>" + el("RCode", "100") + el("RMsg", "") + "<Banners><Banner>" + el("Type", "1") + el("Title", "Notices of the shop of CP " + p.get("AppCP")) + "</Banner></Banners></Result>";
			case "/Banner/GetImageMain.aspx":
			case "/Coupon/GetUser.aspx":
				return "<Result>" + el("RCode", "100") + el("RMsg", "") + "<Banners/><Coupons/></Result>";
			case "/Coupon/UseCoupon.aspx":
				// Using a coupon always fails in this stub, because no member ever holds one.
				return fail("400", "There is no coupon " + q.get("I") + " for this member.");
			case "/Payment/GetList.aspx": // every payment is refused, so no member has an order
				return "<Result>" + el("RCode", "100") + el("RMsg", "") + "<Orders/></Result>";
			case "/Payment/Cancel.aspx":
				return fail("900", "Order " + p.get("OrderNo") + " cannot be cancelled: this shop took no payment.");
		}
		// Every gift card or cash account balance is 0 in this stub, unlike the shop, which
		// reports the money the account holds.
		if (path.matches("/Payment/\\w+(Login|Inquiry)\\.aspx")) // a gift card's or cash account's balance: no money is kept here
			return result("100", "No money is kept for " + (p.containsKey("ID") && !p.get("ID").isEmpty() ? p.get("ID") : p.get("CouponNo")) + ".", "0");
		// Any other payment call is refused with code 900 in this stub, so nothing is charged,
		// unlike the shop, which takes payments.
		if (path.startsWith("/Payment/"))
			return "<Result>" + el("Code", "900") + el("Message", "The payment is refused.")
					+ el("ExceptionMessage", "This shop takes no payments: " + (p.containsKey("Price") ? p.get("Price") + " won were" : "nothing was") + " not charged.") + "</Result>";
		return fail("404", "Unknown call " + path);
	}

	/** The zip codes the search knows, with their addresses. */
	private static final String[][] ADDRESSES = {
		{ "06236", "Teheran-ro 152, Gangnam-gu, Seoul" }, { "04524", "Sejong-daero 110, Jung-gu, Seoul" },
		{ "03154", "Jong-ro 1, Jongno-gu, Seoul" }, { "48058", "Haeundae-ro 264, Haeundae-gu, Busan" },
		{ "13494", "Pangyo-ro 235, Bundang-gu, Seongnam" }, { "34126", "Daehak-ro 99, Yuseong-gu, Daejeon" } };

	/**
	 * An item for its code: the number in the code (or 100) times 110 won. The shop's item page (page) also
	 * has a size option (large costs half the price more), the shop's receiver fields and order guides, and
	 * is shipped for 2,500 won, free from three times its price.
	 */
	private static String item(String code, String cp, boolean page)
	{
		if (code == null || code.isEmpty())
			return fail("404", "No item code.");
		String digits = code.replaceAll("\\D", "");
		int price = 110 * (digits.isEmpty() ? 100 : Integer.parseInt(digits.substring(0, Math.min(digits.length(), 6))));
		String name = code.replaceFirst("(?i)^ttp_", "").replace('_', ' ');
		String more = !page ? "" : el("ShipFee", "2500") + el("LimitShipFree", "" + 3 * price)
				+ el("GuideShip", "Sent within three days of the order.") + el("GuideReturn", "Returned within seven days of delivery.")
				+ "<Options><Option>" + el("OptionName", "Size") + "<OptionDetails><OptionDetail>" + el("OptionDetailName", "Small")
				+ "</OptionDetail><OptionDetail>" + el("OptionDetailName", "Large") + el("AddPrice", "" + price / 2) + "</OptionDetail></OptionDetails></Option></Options>"
				+ "<Recvs><Recv>" + el("RecvSeq", "1") + el("RecvName", "Shipping address") + el("UI", "2") + el("Mandatory", "1") + "</Recv>"
				+ "<Recv>" + el("RecvSeq", "2") + el("RecvName", "E-mail") + el("UI", "1") + el("Mandatory", "0") + el("Help", "Where the receipt is sent.") + "</Recv></Recvs>";
		return "<Item>" + el("RCode", "100") + el("RMsg", "") + el("ItemSeq", code) + el("ItemSeqEnc", code) + el("ItemType", page ? "1" : "2") + el("ItemCode", code)
				+ el("ItemName", name) + el("Price", "" + price) + el("SalePrice", "0") + (page ? "" : el("ShipFee", "0")) + el("LimitBuy", page ? "10" : "1")
				+ el("Description", name + ", given in the game once paid.") + el("GuideService", "Ask the game's maker about a purchase.")
				+ el("CPSeq", cp) + el("CPName", "Pet game shop") + more + "</Item>";
	}

	/** The item code of a URL token: I of the item page URL the library encrypted, else the token itself. */
	private static String codeOf(String token)
	{
		try
		{
			return split(new URL(CipherUtil.decrypt("YOUR_URL_KEY", token)).getQuery()).get("I");
		}
		catch (Exception e)
		{
			return token;
		}
	}

	private static String result(String code, String message, String... values)
	{
		String xml = "<Result>" + el("Code", code) + el("Message", message);
		for (int i = 0; i < values.length; i++)
			xml += el("ReturnValue" + (i + 1), values[i]);
		return xml + "</Result>";
	}

	private static String fail(String code, String message)
	{
		return "<Result>" + el("Code", code) + el("Message", message) + el("ExceptionMessage", message) + el("RCode", code) + el("RMsg", message) + "</Result>";
	}

	private static String el(String name, String value)
	{
		value = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + value + "</" + name + ">";
	}

	private static String stamp()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** "k=v&k=v" as the library writes it: split on "&" and the first "=", nothing decoded ("+" stays). */
	private static Map<String, String> split(String text)
	{
		Map<String, String> map = new HashMap<String, String>();
		if (text != null)
			for (String pair : text.split("&"))
				if (pair.contains("="))
					map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		return map;
	}

	private static void page(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		boolean notice = path.endsWith("Notice.aspx"), term = path.matches(".*/Term\\d\\.htm");
		send(exchange, "text/html", "<html><body><h3>" + (notice ? "Notices" : term ? "Terms " + path.replaceAll("\\D", "") : "Service guide") + "</h3><p>"
				+ (notice ? "There are no notices." : term ? "The stand-in shop keeps no text of its payment terms." : "Choose an item in the game, then pay by phone bill or with a gift card.")
				+ "</p></body></html>");
	}

	private static void send(HttpExchange exchange, String type, String body) throws IOException
	{
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}
}
