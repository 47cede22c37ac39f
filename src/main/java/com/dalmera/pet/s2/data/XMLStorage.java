/*
 * Holds the game's catalogues as fixed XML strings. Six action lists have items that carry a gold
 * amount and a raised condition category, most also with a lowered one. Dress and present lists
 * have a level, two category/value pairs and a cash price, and four store lists have a currency
 * kind, category, value and cash, with the heart and gold packs adding a real price and per-market
 * in-app ids. Category numbers follow the list in ConditionData's comment.
 */
package com.dalmera.pet.s2.data;

// the game's catalogues as XML text: runs of <item> with the tags their screens parse, no XML declaration
// (the store parses several of them joined together); the argument is not used
public class XMLStorage {
	/**
	 * Five foods, each raising category 8 (cute) and lowering 2 (hunger); gold, gain and cut rise
	 * together, from Milk's 30, +1, -15 to Steak's 300, +5, -90.
	 */
	public static String ActionEat(int type) {
		// minusValue is already negative: passed to ConditionData.appendHunger, Milk would take
		// hunger 40 to 25 and Steak would take 60 to 0, since appendNeed floors at 0.
		return "<item><title>Milk</title><key>m_game_eat_0001</key><msg>A glass of milk.</msg><thumb>drawable/action_thumb_11</thumb><gold>30</gold><plusCategory>8</plusCategory><plusValue>1</plusValue><minusCategory>2</minusCategory><minusValue>-15</minusValue></item>"
			+ "<item><title>Sandwich</title><key>m_game_eat_0002</key><msg>A light sandwich.</msg><thumb>drawable/action_thumb_12</thumb><gold>60</gold><plusCategory>8</plusCategory><plusValue>1</plusValue><minusCategory>2</minusCategory><minusValue>-25</minusValue></item>"
			+ "<item><title>Noodles</title><key>m_game_eat_0003</key><msg>A bowl of noodles.</msg><thumb>drawable/action_thumb_13</thumb><gold>100</gold><plusCategory>8</plusCategory><plusValue>2</plusValue><minusCategory>2</minusCategory><minusValue>-40</minusValue></item>"
			+ "<item><title>Pizza</title><key>m_game_eat_0004</key><msg>A whole pizza.</msg><thumb>drawable/action_thumb_14</thumb><gold>180</gold><plusCategory>8</plusCategory><plusValue>3</plusValue><minusCategory>2</minusCategory><minusValue>-60</minusValue></item>"
			+ "<item><title>Steak</title><key>m_game_eat_0005</key><msg>A juicy steak.</msg><thumb>drawable/action_thumb_15</thumb><gold>300</gold><plusCategory>8</plusCategory><plusValue>5</plusValue><minusCategory>2</minusCategory><minusValue>-90</minusValue></item>";
	}

	/**
	 * Two games at 50 gold each; both lower category 3 (boring) by 20 but raise different stats by
	 * 3, Balloon Pop category 8 (cute) and Rock Paper Scissors category 7 (pure).
	 */
	public static String ActionPlay(int type) {
		// Applied through appendNeed, a boring of 15 minus 20 would end at 0, not -5.
		return "<item><title>Balloon Pop</title><key>m_game_play_0001</key><msg>Pop the balloons together and earn exp.</msg><thumb>drawable/action_thumb_1</thumb><gold>50</gold><plusCategory>8</plusCategory><plusValue>3</plusValue><minusCategory>3</minusCategory><minusValue>-20</minusValue></item>"
			+ "<item><title>Rock Paper Scissors</title><key>m_game_play_0002</key><msg>Play rock paper scissors and earn exp.</msg><thumb>drawable/action_thumb_2</thumb><gold>50</gold><plusCategory>7</plusCategory><plusValue>3</plusValue><minusCategory>3</minusCategory><minusValue>-20</minusValue></item>";
	}

	/**
	 * The only catalogue with a time tag, whose minutes match each msg: 10, 30, 60, 120 and 240.
	 * Every rest item has gold 0, raises category 2 (hunger) and lowers category 1 (tried).
	 */
	public static String ActionRest(int type) {
		// Resort's -150 exceeds the default maximum of 100, so through appendNeed any tiredness up
		// to 100 would end at 0: 80 - 150 = -70, floored to 0. Its +40 hunger would be capped at
		// the hunger maximum the same way.
		return "<item><title>Nap</title><key>m_game_rest_0001</key><msg>Sleep for 10 minutes.</msg><thumb>drawable/action_thumb_19</thumb><gold>0</gold><plusCategory>2</plusCategory><plusValue>5</plusValue><minusCategory>1</minusCategory><minusValue>-20</minusValue><time>10</time></item>"
			+ "<item><title>Sleep</title><key>m_game_rest_0002</key><msg>Sleep for 30 minutes.</msg><thumb>drawable/action_thumb_20</thumb><gold>0</gold><plusCategory>2</plusCategory><plusValue>10</plusValue><minusCategory>1</minusCategory><minusValue>-40</minusValue><time>30</time></item>"
			+ "<item><title>Deep Sleep</title><key>m_game_rest_0003</key><msg>Sleep for an hour.</msg><thumb>drawable/action_thumb_21</thumb><gold>0</gold><plusCategory>2</plusCategory><plusValue>20</plusValue><minusCategory>1</minusCategory><minusValue>-70</minusValue><time>60</time></item>"
			+ "<item><title>Hotel</title><key>m_game_rest_0004</key><msg>Rest for two hours.</msg><thumb>drawable/action_thumb_22</thumb><gold>0</gold><plusCategory>2</plusCategory><plusValue>30</plusValue><minusCategory>1</minusCategory><minusValue>-100</minusValue><time>120</time></item>"
			+ "<item><title>Resort</title><key>m_game_rest_0005</key><msg>Rest for four hours.</msg><thumb>drawable/action_thumb_23</thumb><gold>0</gold><plusCategory>2</plusCategory><plusValue>40</plusValue><minusCategory>1</minusCategory><minusValue>-150</minusValue><time>240</time></item>";
	}

	/**
	 * Four lessons at 100 gold, each raising one of categories 5 to 8 by 10 with no lowered
	 * category and hence no minus tags.
	 */
	public static String ActionStudy(int type) {
		// Their order, 5 smart, 6 sexy, 7 pure, 8 cute, is ConditionData's ENDING_STATS order, so
		// if only Literature were studied getEnding would give m_ending_0001, and a tie with
		// Acting would still favour Literature. These keys end in an underscore, unlike the other
		// action keys.
		return "<item><title>Literature</title><key>m_game_study_0001_</key><msg>Reading makes her smarter.</msg><thumb>drawable/action_thumb_3</thumb><gold>100</gold><plusCategory>5</plusCategory><plusValue>10</plusValue></item>"
			+ "<item><title>Dance</title><key>m_game_study_0002_</key><msg>Dance lessons make her sexier.</msg><thumb>drawable/action_thumb_4</thumb><gold>100</gold><plusCategory>6</plusCategory><plusValue>10</plusValue></item>"
			+ "<item><title>Etiquette</title><key>m_game_study_0003_</key><msg>Good manners make her purer.</msg><thumb>drawable/action_thumb_5</thumb><gold>100</gold><plusCategory>7</plusCategory><plusValue>10</plusValue></item>"
			+ "<item><title>Acting</title><key>m_game_study_0004_</key><msg>Acting classes make her cuter.</msg><thumb>drawable/action_thumb_6</thumb><gold>100</gold><plusCategory>8</plusCategory><plusValue>10</plusValue></item>";
	}

	/**
	 * Four washes, each raising category 6 (sexy) and lowering 4 (dirty), priced 30 to 250 gold
	 * with gains of 1 to 5 and cuts of 15 to 80.
	 */
	public static String ActionWash(int type) {
		// A dirty need of 50 with Bubble Bath's -50 would land exactly on 0; with Spa's -80 it
		// would be floored there.
		return "<item><title>Wash Face</title><key>m_game_wash_0001</key><msg>A quick wash.</msg><thumb>drawable/action_thumb_7</thumb><gold>30</gold><plusCategory>6</plusCategory><plusValue>1</plusValue><minusCategory>4</minusCategory><minusValue>-15</minusValue></item>"
			+ "<item><title>Shower</title><key>m_game_wash_0002</key><msg>A warm shower.</msg><thumb>drawable/action_thumb_8</thumb><gold>60</gold><plusCategory>6</plusCategory><plusValue>2</plusValue><minusCategory>4</minusCategory><minusValue>-30</minusValue></item>"
			+ "<item><title>Bubble Bath</title><key>m_game_wash_0003</key><msg>A long bubble bath.</msg><thumb>drawable/action_thumb_9</thumb><gold>120</gold><plusCategory>6</plusCategory><plusValue>3</plusValue><minusCategory>4</minusCategory><minusValue>-50</minusValue></item>"
			+ "<item><title>Spa</title><key>m_game_wash_0004</key><msg>A day at the spa.</msg><thumb>drawable/action_thumb_10</thumb><gold>250</gold><plusCategory>6</plusCategory><plusValue>5</plusValue><minusCategory>4</minusCategory><minusValue>-80</minusValue></item>";
	}

	/**
	 * Three jobs with gold 0 whose msg speaks of earning gold; each only raises category 1 (tried)
	 * by 10 and has no minus tags.
	 */
	public static String ActionWork(int type) {
		// Tried is a need, so through appendNeed the +10 would stop at its maximum: 95 of 100
		// becomes 100.
		return "<item><title>Restaurant</title><key>m_game_work_0001</key><msg>Serve the orders right and earn gold.</msg><thumb>drawable/action_thumb_16</thumb><gold>0</gold><plusCategory>1</plusCategory><plusValue>10</plusValue></item>"
			+ "<item><title>Paparazzo</title><key>m_game_work_0002</key><msg>Snap the stars and earn gold.</msg><thumb>drawable/action_thumb_17</thumb><gold>0</gold><plusCategory>1</plusCategory><plusValue>10</plusValue></item>"
			+ "<item><title>Glass Polishing</title><key>m_game_work_0003</key><msg>Wipe the windows clean and earn gold.</msg><thumb>drawable/action_thumb_18</thumb><gold>0</gold><plusCategory>1</plusCategory><plusValue>10</plusValue></item>";
	}

	/**
	 * Six outfits; after Onepiece the level steps by 10 from 10 to 50, categoryOne walks 7, 8, 5,
	 * 6, 7, and valueOne equals the level, while categoryTwo is always 9 (popularity) with
	 * valueTwo equal to valueOne, e.g. Nurse: level 30, smart +30, popularity +30, 70 cash.
	 */
	public static String Dress(int type) {
		// Onepiece is the level-1 entry whose values, cash and gold are all 0. Every dress has
		// gold 0, and the cash of the others rises 30, 50, 70, 90, 120.
		return "<item><title>Onepiece</title><msg>The onepiece outfit.</msg><key>m_main_onepiece</key><thumb>drawable/dressup_thumb_1</thumb><level>1</level><categoryOne>6</categoryOne><valueOne>0</valueOne><categoryTwo>9</categoryTwo><valueTwo>0</valueTwo><cash>0</cash><gold>0</gold></item>"
			+ "<item><title>Teacher</title><msg>The teacher outfit.</msg><key>m_main_teacher</key><thumb>drawable/dressup_thumb_2</thumb><level>10</level><categoryOne>7</categoryOne><valueOne>10</valueOne><categoryTwo>9</categoryTwo><valueTwo>10</valueTwo><cash>30</cash><gold>0</gold></item>"
			+ "<item><title>Student</title><msg>The student outfit.</msg><key>m_main_student</key><thumb>drawable/dressup_thumb_3</thumb><level>20</level><categoryOne>8</categoryOne><valueOne>20</valueOne><categoryTwo>9</categoryTwo><valueTwo>20</valueTwo><cash>50</cash><gold>0</gold></item>"
			+ "<item><title>Nurse</title><msg>The nurse outfit.</msg><key>m_main_nurse</key><thumb>drawable/dressup_thumb_4</thumb><level>30</level><categoryOne>5</categoryOne><valueOne>30</valueOne><categoryTwo>9</categoryTwo><valueTwo>30</valueTwo><cash>70</cash><gold>0</gold></item>"
			+ "<item><title>Santa</title><msg>The santa outfit.</msg><key>m_main_santa</key><thumb>drawable/dressup_thumb_5</thumb><level>40</level><categoryOne>6</categoryOne><valueOne>40</valueOne><categoryTwo>9</categoryTwo><valueTwo>40</valueTwo><cash>90</cash><gold>0</gold></item>"
			+ "<item><title>Bikini</title><msg>The bikini outfit.</msg><key>m_main_bikini</key><thumb>drawable/dressup_thumb_6</thumb><level>50</level><categoryOne>7</categoryOne><valueOne>50</valueOne><categoryTwo>9</categoryTwo><valueTwo>50</valueTwo><cash>120</cash><gold>0</gold></item>";
	}

	/**
	 * Fifteen presents unlocked every 6 levels from 1 to 85, with categoryOne cycling 5, 6, 7, 8
	 * and valueOne climbing 5 to 19; categoryTwo is always 9 (popularity) with the same value,
	 * cash climbs 10 to 150 in steps of 10, and gold is always 0.
	 */
	public static String Present(int type) {
		// Worked row: Necklace, the fifth, needs level 1 + 4*6 = 25, costs 50 cash and gives smart
		// and popularity +9 each. The keys m_present_0001 to m_present_0015 share one width, so
		// none is a substring of another.
		return "<item><title>Flower</title><msg>A present: rose.</msg><key>m_present_0001</key><thumb>drawable/gift_thumb_1</thumb><level>1</level><categoryOne>5</categoryOne><valueOne>5</valueOne><categoryTwo>9</categoryTwo><valueTwo>5</valueTwo><cash>10</cash><gold>0</gold></item>"
			+ "<item><title>Chocolate</title><msg>A present: chocolate.</msg><key>m_present_0002</key><thumb>drawable/gift_thumb_2</thumb><level>7</level><categoryOne>6</categoryOne><valueOne>6</valueOne><categoryTwo>9</categoryTwo><valueTwo>6</valueTwo><cash>20</cash><gold>0</gold></item>"
			+ "<item><title>Teddy Bear</title><msg>A present: teddy bear.</msg><key>m_present_0003</key><thumb>drawable/gift_thumb_3</thumb><level>13</level><categoryOne>7</categoryOne><valueOne>7</valueOne><categoryTwo>9</categoryTwo><valueTwo>7</valueTwo><cash>30</cash><gold>0</gold></item>"
			+ "<item><title>Perfume</title><msg>A present: perfume.</msg><key>m_present_0004</key><thumb>drawable/gift_thumb_4</thumb><level>19</level><categoryOne>8</categoryOne><valueOne>8</valueOne><categoryTwo>9</categoryTwo><valueTwo>8</valueTwo><cash>40</cash><gold>0</gold></item>"
			+ "<item><title>Necklace</title><msg>A present: necklace.</msg><key>m_present_0005</key><thumb>drawable/gift_thumb_5</thumb><level>25</level><categoryOne>5</categoryOne><valueOne>9</valueOne><categoryTwo>9</categoryTwo><valueTwo>9</valueTwo><cash>50</cash><gold>0</gold></item>"
			+ "<item><title>Handbag</title><msg>A present: handbag.</msg><key>m_present_0006</key><thumb>drawable/gift_thumb_6</thumb><level>31</level><categoryOne>6</categoryOne><valueOne>10</valueOne><categoryTwo>9</categoryTwo><valueTwo>10</valueTwo><cash>60</cash><gold>0</gold></item>"
			+ "<item><title>Shoes</title><msg>A present: shoes.</msg><key>m_present_0007</key><thumb>drawable/gift_thumb_7</thumb><level>37</level><categoryOne>7</categoryOne><valueOne>11</valueOne><categoryTwo>9</categoryTwo><valueTwo>11</valueTwo><cash>70</cash><gold>0</gold></item>"
			+ "<item><title>Ring</title><msg>A present: ring.</msg><key>m_present_0008</key><thumb>drawable/gift_thumb_8</thumb><level>43</level><categoryOne>8</categoryOne><valueOne>12</valueOne><categoryTwo>9</categoryTwo><valueTwo>12</valueTwo><cash>80</cash><gold>0</gold></item>"
			+ "<item><title>Watch</title><msg>A present: watch.</msg><key>m_present_0009</key><thumb>drawable/gift_thumb_9</thumb><level>49</level><categoryOne>5</categoryOne><valueOne>13</valueOne><categoryTwo>9</categoryTwo><valueTwo>13</valueTwo><cash>90</cash><gold>0</gold></item>"
			+ "<item><title>Earrings</title><msg>A present: earrings.</msg><key>m_present_0010</key><thumb>drawable/gift_thumb_10</thumb><level>55</level><categoryOne>6</categoryOne><valueOne>14</valueOne><categoryTwo>9</categoryTwo><valueTwo>14</valueTwo><cash>100</cash><gold>0</gold></item>"
			+ "<item><title>Dress</title><msg>A present: dress.</msg><key>m_present_0011</key><thumb>drawable/gift_thumb_11</thumb><level>61</level><categoryOne>7</categoryOne><valueOne>15</valueOne><categoryTwo>9</categoryTwo><valueTwo>15</valueTwo><cash>110</cash><gold>0</gold></item>"
			+ "<item><title>Puppy</title><msg>A present: puppy.</msg><key>m_present_0012</key><thumb>drawable/gift_thumb_12</thumb><level>67</level><categoryOne>8</categoryOne><valueOne>16</valueOne><categoryTwo>9</categoryTwo><valueTwo>16</valueTwo><cash>120</cash><gold>0</gold></item>"
			+ "<item><title>Bicycle</title><msg>A present: bicycle.</msg><key>m_present_0013</key><thumb>drawable/gift_thumb_13</thumb><level>73</level><categoryOne>5</categoryOne><valueOne>17</valueOne><categoryTwo>9</categoryTwo><valueTwo>17</valueTwo><cash>130</cash><gold>0</gold></item>"
			+ "<item><title>Concert Ticket</title><msg>A present: concert ticket.</msg><key>m_present_0014</key><thumb>drawable/gift_thumb_14</thumb><level>79</level><categoryOne>6</categoryOne><valueOne>18</valueOne><categoryTwo>9</categoryTwo><valueTwo>18</valueTwo><cash>140</cash><gold>0</gold></item>"
			+ "<item><title>Diamond</title><msg>A present: diamond.</msg><key>m_present_0015</key><thumb>drawable/gift_thumb_15</thumb><level>85</level><categoryOne>7</categoryOne><valueOne>19</valueOne><categoryTwo>9</categoryTwo><valueTwo>19</valueTwo><cash>150</cash><gold>0</gold></item>";
	}

	/**
	 * Four heart packs; all have currency_kind 3, category 0 and cash 0, value is the number of
	 * hearts, and real carries the price, from 10 hearts at 0.99 to 300 at 24.99.
	 */
	public static String StoreCash(int type) {
		// Besides inAppId each item names an id for SKT, KT, LG and TTP, built as the lowercase
		// market prefix plus inAppId, e.g. kt_heart_30.
		return "<item><title>10 Hearts</title><msg>Charges 10 hearts.</msg><thumb>drawable/store_thumb_4</thumb><currency_kind>3</currency_kind><category>0</category><value>10</value><cash>0</cash><real>0.99</real><inAppId>heart_10</inAppId><inAppIdSKT>skt_heart_10</inAppIdSKT><inAppIdKT>kt_heart_10</inAppIdKT><inAppIdLG>lg_heart_10</inAppIdLG><inAppIdTTP>ttp_heart_10</inAppIdTTP></item>"
			+ "<item><title>30 Hearts</title><msg>Charges 30 hearts.</msg><thumb>drawable/store_thumb_5</thumb><currency_kind>3</currency_kind><category>0</category><value>30</value><cash>0</cash><real>2.99</real><inAppId>heart_30</inAppId><inAppIdSKT>skt_heart_30</inAppIdSKT><inAppIdKT>kt_heart_30</inAppIdKT><inAppIdLG>lg_heart_30</inAppIdLG><inAppIdTTP>ttp_heart_30</inAppIdTTP></item>"
			+ "<item><title>100 Hearts</title><msg>Charges 100 hearts.</msg><thumb>drawable/store_thumb_6</thumb><currency_kind>3</currency_kind><category>0</category><value>100</value><cash>0</cash><real>8.99</real><inAppId>heart_100</inAppId><inAppIdSKT>skt_heart_100</inAppIdSKT><inAppIdKT>kt_heart_100</inAppIdKT><inAppIdLG>lg_heart_100</inAppIdLG><inAppIdTTP>ttp_heart_100</inAppIdTTP></item>"
			+ "<item><title>300 Hearts</title><msg>Charges 300 hearts.</msg><thumb>drawable/store_thumb_7</thumb><currency_kind>3</currency_kind><category>0</category><value>300</value><cash>0</cash><real>24.99</real><inAppId>heart_300</inAppId><inAppIdSKT>skt_heart_300</inAppIdSKT><inAppIdKT>kt_heart_300</inAppIdKT><inAppIdLG>lg_heart_300</inAppIdLG><inAppIdTTP>ttp_heart_300</inAppIdTTP></item>";
	}

	/**
	 * Categories 1 to 4 raise a need's limit by value 20 for 10 cash, in the tried, hunger,
	 * boring, dirty order of ConditionData's NEEDS; category 5, Protein, has value 0 and costs 20.
	 */
	public static String StoreCondition(int type) {
		// Passed to appendHungerMax, 20 would turn the default 100 into 120, after which
		// getTopHealth reports hunger 60 as 60 * 100 / 120 = 50.
		return "<item><title>Energy Drink</title><msg>Raises the tiredness limit by 20.</msg><thumb>drawable/store_thumb_8</thumb><currency_kind>1</currency_kind><category>1</category><value>20</value><cash>10</cash></item>"
			+ "<item><title>Big Lunchbox</title><msg>Raises the hunger limit by 20.</msg><thumb>drawable/store_thumb_9</thumb><currency_kind>1</currency_kind><category>2</category><value>20</value><cash>10</cash></item>"
			+ "<item><title>Game Console</title><msg>Raises the boredom limit by 20.</msg><thumb>drawable/store_thumb_10</thumb><currency_kind>1</currency_kind><category>3</category><value>20</value><cash>10</cash></item>"
			+ "<item><title>Vitamins</title><msg>Raises the dirtiness limit by 20.</msg><thumb>drawable/store_thumb_11</thumb><currency_kind>1</currency_kind><category>4</category><value>20</value><cash>10</cash></item>"
			+ "<item><title>Protein</title><msg>Brings all four needs back to zero.</msg><thumb>drawable/store_thumb_12</thumb><currency_kind>1</currency_kind><category>5</category><value>0</value><cash>20</cash></item>";
	}

	/**
	 * Three items with currency_kind 2 and categories 1 to 3; Magnifier has value 0, Golden Hand
	 * value 5 and Golden Egg value 20, priced at 30, 50 and 50 cash.
	 */
	public static String StoreEtc(int type) {
		// The msg texts line up with GoldData: 5 seconds against its default interval of 10, and
		// 20 gold a tick against its default of 10.
		return "<item><title>Magnifier</title><msg>Unlocks the magnifier.</msg><thumb>drawable/store_thumb_13</thumb><currency_kind>2</currency_kind><category>1</category><value>0</value><cash>30</cash></item>"
			+ "<item><title>Golden Hand</title><msg>Gold comes every 5 seconds.</msg><thumb>drawable/store_thumb_15</thumb><currency_kind>2</currency_kind><category>2</category><value>5</value><cash>50</cash></item>"
			+ "<item><title>Golden Egg</title><msg>20 gold at each gold tick.</msg><thumb>drawable/store_thumb_16</thumb><currency_kind>2</currency_kind><category>3</category><value>20</value><cash>50</cash></item>";
	}

	/**
	 * Four gold packs at the same real prices as the heart packs, with currency_kind 4, category 0
	 * and cash 0, value being the gold amount: 10,000 to 300,000.
	 */
	public static String StoreGold(int type) {
		// Gold per unit of price grows slightly: 10,000 for 0.99 is about 10,101 a unit, 300,000
		// for 24.99 about 12,005; the market ids follow the same prefix pattern, e.g.
		// skt_gold_10000.
		return "<item><title>10,000 Gold</title><msg>Charges 10,000 gold.</msg><thumb>drawable/store_thumb_0</thumb><currency_kind>4</currency_kind><category>0</category><value>10000</value><cash>0</cash><real>0.99</real><inAppId>gold_10000</inAppId><inAppIdSKT>skt_gold_10000</inAppIdSKT><inAppIdKT>kt_gold_10000</inAppIdKT><inAppIdLG>lg_gold_10000</inAppIdLG><inAppIdTTP>ttp_gold_10000</inAppIdTTP></item>"
			+ "<item><title>30,000 Gold</title><msg>Charges 30,000 gold.</msg><thumb>drawable/store_thumb_1</thumb><currency_kind>4</currency_kind><category>0</category><value>30000</value><cash>0</cash><real>2.99</real><inAppId>gold_30000</inAppId><inAppIdSKT>skt_gold_30000</inAppIdSKT><inAppIdKT>kt_gold_30000</inAppIdKT><inAppIdLG>lg_gold_30000</inAppIdLG><inAppIdTTP>ttp_gold_30000</inAppIdTTP></item>"
			+ "<item><title>100,000 Gold</title><msg>Charges 100,000 gold.</msg><thumb>drawable/store_thumb_2</thumb><currency_kind>4</currency_kind><category>0</category><value>100000</value><cash>0</cash><real>8.99</real><inAppId>gold_100000</inAppId><inAppIdSKT>skt_gold_100000</inAppIdSKT><inAppIdKT>kt_gold_100000</inAppIdKT><inAppIdLG>lg_gold_100000</inAppIdLG><inAppIdTTP>ttp_gold_100000</inAppIdTTP></item>"
			+ "<item><title>300,000 Gold</title><msg>Charges 300,000 gold.</msg><thumb>drawable/store_thumb_3</thumb><currency_kind>4</currency_kind><category>0</category><value>300000</value><cash>0</cash><real>24.99</real><inAppId>gold_300000</inAppId><inAppIdSKT>skt_gold_300000</inAppIdSKT><inAppIdKT>kt_gold_300000</inAppIdKT><inAppIdLG>lg_gold_300000</inAppIdLG><inAppIdTTP>ttp_gold_300000</inAppIdTTP></item>";
	}
}
