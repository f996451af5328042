/*
 * Holds the scratch game's shared data: ticket entries, lucky numbers and the coin balance.
 * Lottery pairs a number from 1 to MAX_VALUE with a coin prize, is built by one of three prize
 * pickers, and round-trips through Parcel. Everything lives on one process-wide object, so every
 * caller sees and mutates the same lists and balance.
 */
package com.example.scratchgame

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import kotlin.random.Random

object GameData {
    /**
     * The default value is Random.nextInt(50) + 1, giving 1..50; writeToParcel and CREATOR must
     * keep value before coin.
     */
    data class Lottery(val value: Int = Random.nextInt(MAX_VALUE) + 1, val coin: Int) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
            parcel.writeInt(coin)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            private val coinTiers = listOf(
                100000, 10000, 5000, 3000, 1000, 800, 600, 500, 300, 200, 100, 50, 30, 20, 10, 5
            )

            private val probabilityWeights = listOf(
                1, 1, 2, 3, 5, 6, 7, 8, 10, 15, 20, 30, 40, 50, 60, 80
            )

            // Weighted pick: each tier's chance is proportional to its weight
            fun createRandom(): Lottery {
                // The weights sum to 338, and the draw is reduced weight by weight until it drops
                // below zero. For example, draws 4..6 land on index 3 (3000 coins, a 3 in 338
                // chance), and only draw 0 gives 100000.
                val totalWeight = probabilityWeights.sum()
                var random = Random.nextInt(totalWeight)
                for (i in probabilityWeights.indices) {
                    random -= probabilityWeights[i]
                    if (random < 0) {
                        return Lottery(coin = coinTiers[i])
                    }
                }
                return Lottery(coin = coinTiers[0]) // fallback
            }

            fun createSimpleRandom(): Lottery {
                // nextFloat is in [0,1), and each branch catches the band just above the previous
                // cutoff. For example, 0.05 passes 0.01 and 0.03 and stops at 0.06, giving 3000.
                val tier = Random.nextFloat()
                return when {
                    tier < 0.01f -> Lottery(coin = 10000) // 1%
                    tier < 0.03f -> Lottery(coin = 5000)  // 2%
                    tier < 0.06f -> Lottery(coin = 3000)  // 3%
                    tier < 0.11f -> Lottery(coin = 1000)  // 5%
                    tier < 0.18f -> Lottery(coin = 500)   // 7%
                    tier < 0.28f -> Lottery(coin = 300)   // 10%
                    tier < 0.43f -> Lottery(coin = 100)   // 15%
                    tier < 0.63f -> Lottery(coin = 50)    // 20%
                    tier < 0.83f -> Lottery(coin = 20)    // 20%
                    else -> Lottery(coin = 10)            // 17%
                }
            }

            /**
             * Tiers 1..9 map to fixed prizes; any other int, including 0 or a negative, gives 10.
             */
            fun createFixedTier(tier: Int): Lottery {
                val coin = when (tier) {
                    1 -> 10000
                    2 -> 5000
                    3 -> 3000
                    4 -> 1000
                    5 -> 500
                    6 -> 300
                    7 -> 100
                    8 -> 50
                    9 -> 20
                    else -> 10 // default fallback
                }
                return Lottery(coin = coin)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Lottery> {
                // Reads the fields in the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel) = Lottery(
                    parcel.readInt(),
                    parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<Lottery>(size)
            }
        }
    }

    const val MAX_VALUE = 50

    const val RESULT_RADIUS_PERCENT = 0.13f
    const val RESULT_LIMIT = 0.75f

    const val LUCK_RADIUS_PERCENT = 0.13f
    const val LUCK_LIMIT = 0.6f

    const val HELP_MESSAGE = """
        刮开覆盖膜, 
        如果你的图案中任意一个图案与幸运图案之一相同, 即得该图案下方所示数量的喵喵币, 
        如果图案出现蓝色光彩效果, 即得该图案下方所示数量的喵喵币的2倍,
        如果图案出现金色光彩效果, 即得该图案下方所示数量的喵喵币的5倍,
        喵喵币兼中兼得
    """

    /**
     * Three lucky numbers, each drawn independently from 1..50, so they may repeat.
     */
    val luckNumbers = mutableListOf(
        Random.nextInt(MAX_VALUE) + 1,
        Random.nextInt(MAX_VALUE) + 1,
        Random.nextInt(MAX_VALUE) + 1
    )

    /**
     * Twenty-five entries, drawn once when the object is first initialised.
     */
    val results = MutableList(25) { Lottery.createRandom() }

    /**
     * The balance starts at 100; because it is Compose state, reads during composition recompose
     * when it changes.
     */
    val mCoin: MutableIntState = mutableIntStateOf(100)

    /**
     * Maps 1..100 to asset image URIs whose file names embed the number.
     */
    val catMap = (1..100).associateWith { "file:///android_asset/cat($it).jpg" }
}
