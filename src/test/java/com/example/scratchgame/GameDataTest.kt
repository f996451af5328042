/*
 * Checks Lottery's random and fixed coin tiers against literal sets, and checks that a Lottery
 * survives a Parcel round trip unchanged.
 */
package com.example.scratchgame

import android.os.Parcel
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.scratchgame.GameData.Lottery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The rules the card rests on: the coin tiers and the Lottery parcel.
 */
@RunWith(AndroidJUnit4::class)
class GameDataTest {
    @Test
    fun createRandomGivesOnlyListedTiersAndValuesInPlay() {
        val tiers = setOf(100000, 10000, 5000, 3000, 1000, 800, 600, 500, 300, 200, 100, 50, 30, 20, 10, 5)
        repeat(3000) {
            val lottery = Lottery.createRandom()
            assertTrue(lottery.coin in tiers)
            // The values match the range that Game deals luck pictures from, so any result can be
            // matched.
            assertTrue(lottery.value in 1..GameData.MAX_VALUE)
        }
    }

    @Test
    fun simpleRandomAndFixedTierMapToTheirCoins() {
        val simpleTiers = setOf(10000, 5000, 3000, 1000, 500, 300, 100, 50, 20, 10)
        repeat(3000) { assertTrue(Lottery.createSimpleRandom().coin in simpleTiers) }

        // Tiers 1 to 9 map to coins in descending order, from 10000 down to 20.
        listOf(10000, 5000, 3000, 1000, 500, 300, 100, 50, 20).forEachIndexed { index, coin ->
            assertEquals(coin, Lottery.createFixedTier(index + 1).coin)
        }
        // Any tier outside 1 to 9, whether 0, negative or 10, falls back to 10 coins.
        assertEquals(10, Lottery.createFixedTier(0).coin)
        assertEquals(10, Lottery.createFixedTier(-4).coin)
        assertEquals(10, Lottery.createFixedTier(10).coin)
    }

    @Test
    fun lotterySurvivesParcelRoundTrip() {
        val parcel = Parcel.obtain()
        Lottery(value = 42, coin = 800).writeToParcel(parcel, 0)
        // The position is reset after writing so that createFromParcel reads from the first byte.
        parcel.setDataPosition(0)
        assertEquals(Lottery(value = 42, coin = 800), Lottery.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
