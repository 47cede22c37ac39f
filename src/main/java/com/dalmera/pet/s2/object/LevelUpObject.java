/*
 * Plain data holder for a level-up event code, its title, message and level.
 */
package com.dalmera.pet.s2.object;

public class LevelUpObject{
	public int event;//1)무료,2)골드,3)캐시,4)프리미엄,5)리미티드
	public String title, msg;
	public int level;
}
