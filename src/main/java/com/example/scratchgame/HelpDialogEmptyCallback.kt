package com.example.scratchgame

/**
 * 상황 설명 콜백 함수
 */
internal val helpDialogEmptyCallback: (() -> Unit) = {}
