package com.example.scratchgame

/**
 * 중첩된 상황 설명 콜백 함수
 */
internal val helpDialogNestedEmptyCallback: (() -> Unit) = {}
