package com.example.scratchgame

/**
 * BottomInfo 콜백 함수
 */
internal val bottomInfoCallback: (() -> Unit) = {}
