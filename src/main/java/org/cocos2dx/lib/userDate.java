/*
 * Holds one player's progress in shared static fields and flattens it into two fixed-layout
 * arrays, one for ints and one for booleans. Constructing an instance resets the per-level, task,
 * skill, prop, achievement and unlock arrays to their starting values. It then copies every field,
 * scalars included, into saveIntData and saveBoolData. The write order in each setter fixes which
 * slot holds which value, so the two methods and any reader of the arrays must agree on that
 * order.
 */
package org.cocos2dx.lib;

public class userDate {

	/**
	 * Sizes the per-level int arrays (indices 0..53); the open and script flag arrays get one
	 * extra entry, indices 0..54.
	 */
	public static final int MAX_LEVEL = 54;

	public static boolean firstPay = false; //是否首充

	public static int userType = 0;
	public static int money = 0;
	public static int diamond = 0;
	public static int maxLevels = 0; //经典模式最高通关
	public static int interGrade = 0;
	public static int RwardIndex = -1;
	public static int landingRewardIndex = 0;
	public static int heart = 5;
	public static int deadReward = 3;
	public static int maxDistance = 0;
	public static int maxGrade = 0;
	public static int viplevel = 0;
	public static int enterNeverCout = 0;
	public static int playerRandGrade = 0;

	public static int playerRank = 9;

	public static int[][] NeverEndTask = new int[18][2];
	public static int[][] userSkill = new int[3][6];
	public static int[] userProps = new int[20];

	public static int[] achiveCompleteDegree = new int[14];
	public static int[] achiveCompleteState = new int[14];
	public static int[] LevelGrades = new int[MAX_LEVEL];
	public static int[] LevelStars = new int[MAX_LEVEL];
	public static int[] LevelRank = new int[MAX_LEVEL];



	public static boolean buyGame = false;
	public static boolean buyNeverEndGame = false;
	public static boolean ordLevelPromat = false;
	public static boolean neverLevelPromat = false;
	public static boolean[] reciveNeverEndReward = new boolean[3];
	public static boolean[][] ChallengeLevelIsOpen = new boolean[4][3];
	public static boolean[] isBuyRole = new boolean[3];
	public static boolean[] IsLevelOpen = new boolean[MAX_LEVEL + 1];
	public static boolean[] IsLevelScript = new boolean[MAX_LEVEL + 1];

	/**
	 * Flat int snapshot filled by setIntGameData; its layout uses 271 of the 300 slots.
	 */
	public static int[] saveIntData = new int[300];
	/**
	 * Flat boolean snapshot filled by setBoolGameData; its layout uses 132 of the 300 slots.
	 */
	public static boolean[] saveBoolData = new boolean[300];

	/**
	 * All fields are static, so every new instance resets the one shared state; ints are rebuilt
	 * before booleans.
	 */
	public userDate()
	{
		setIntGameData();
		setBoolGameData();
	}

	public void setBoolGameData()
	{
		int i, j;
		for(i = 0; i < 4; i++)
		{
			for(j = 0; j < 3; j++)
			{
				ChallengeLevelIsOpen[i][j] = false;
			}
		}

		for(i = 0; i < 3; i++)
		{
			isBuyRole[i] = false;
			// Role 0 is the only role owned from the start.
			if(i == 0)
			{
				isBuyRole[i] = true;
			}
		}

		for(i = 0; i < MAX_LEVEL + 1; i++)
		{
			IsLevelOpen[i] = false;
		}

		for ( i = 0;  i < MAX_LEVEL + 1; i++) {
			IsLevelScript[i] = false;
			// Levels 0 to 6, 11 and 14 start flagged, nine entries in all.
			if(i < 7 || i == 11 || i == 14){
				IsLevelScript[i] = true;
			}
		}

		for (i = 0; i < 3; i++) {
			reciveNeverEndReward[i] = false;
		}

		// k is the running slot cursor, so reordering any write below shifts every later slot.
		int k = 0;

		saveBoolData[k++] = buyGame;

		saveBoolData[k++] = buyNeverEndGame;

		saveBoolData[k++] = ordLevelPromat;

		saveBoolData[k++] = neverLevelPromat;

		for(i = 0; i < 3; i++){
			saveBoolData[k++] = reciveNeverEndReward[i];
		}

		for(i = 0; i < 3; i++){
			saveBoolData[k++] = isBuyRole[i];
		}

		for(i = 0; i < 4; i++)
		{
			for(j = 0; j < 3; j++)
			{
				saveBoolData[k++] = ChallengeLevelIsOpen[i][j];
			}
		}

		// Level-open flags fill slots 22..76 and script flags slots 77..131.
		for(i = 0; i < MAX_LEVEL + 1; i++)
		{
			saveBoolData[k++] = IsLevelOpen[i];
		}

		for(i = 0; i < MAX_LEVEL + 1; i++)
		{
			saveBoolData[k++] = IsLevelScript[i];
		}
	}

	public void setIntGameData()
	{
		int i, j;
		for(i = 0; i < 18; i++)
		{
			for(j = 0; j < 2; j++)
			{
				NeverEndTask[i][j] = 0;
			}
		}

		for(i = 0; i < 2; i++)
		{
			for(j = 0; j < 5; j++)
			{
				userSkill[i][j] = 0;
			}
		}

		for(j = 0; j < 20; j++)
		{
			userProps[j] = 0;
		}

		for(i = 0; i < 14; i++)
		{
			achiveCompleteDegree[i] = 0;
			achiveCompleteState[i] = 0;
		}

		for(i = 0; i < MAX_LEVEL; i++){
			LevelGrades[i] = 0;
			LevelStars[i] = 0;
			// Every level's rank starts at 5 rather than 0.
			LevelRank[i] = 5;
		}

		// Scalars are not reset here; their current values are copied, e.g. heart lands in slot 3.
		int k = 0;

		saveIntData[k++] = userType;

		saveIntData[k++] = money;

		saveIntData[k++] = diamond;

		saveIntData[k++] = heart;

		saveIntData[k++] = maxLevels;

		saveIntData[k++] = landingRewardIndex;

		saveIntData[k++] = maxDistance;

		saveIntData[k++] = maxGrade;

		saveIntData[k++] = RwardIndex;

		saveIntData[k++] = deadReward;

		saveIntData[k++] = viplevel;

		saveIntData[k++] = enterNeverCout;

		saveIntData[k++] = playerRank;

		saveIntData[k++] = playerRandGrade;

		saveIntData[k++] = interGrade;

		// Task i, entry j lands in slot 15 + 2*i + j, so task 17 entry 1 is slot 50.
		for(i = 0; i < 18; i++)
		{
			for(j = 0; j < 2; j++)
			{
				saveIntData[k++] = NeverEndTask[i][j];
			}
		}

		for(i = 0; i < 2; i++){
			for(j = 0; j < 5; j++){
				saveIntData[k++] = userSkill[i][j];
			}
		}

		for(i = 0; i < 20; i++){
			saveIntData[k++] = userProps[i];
		}

		for(i = 0; i < 14; ++i){
			saveIntData[k++] = achiveCompleteDegree[i];
		}

		for(i = 0; i < 14; ++i){
			saveIntData[k++] = achiveCompleteState[i];
		}

		// Grades take slots 109..162, stars 163..216 and ranks 217..270.
		for(i = 0; i < MAX_LEVEL; ++i){
			saveIntData[k++] = LevelGrades[i];
		}

		for(i = 0; i < MAX_LEVEL; ++i){
			saveIntData[k++] = LevelStars[i];
		}

		for(i = 0; i < MAX_LEVEL; ++i){
			saveIntData[k++] = LevelRank[i];
		}


	}
}
