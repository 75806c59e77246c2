package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

/**
 * Класс описывающий состояние загрузки уведомлений.
 */
sealed class LoadState {
    /**
     * Класс описывающий отсутствие проблем при загрузке
     * уведомлений.
     */
    class LoadStateSuccess : LoadState()

    /**
     * Класс описывающий состояние при котором нет
     * уведомлений для загрузки.
     */
    class LoadStateEmpty : LoadState()

    /**
     * Класс описывающий состояние возникновения ошибки при
     * загрузки уведомлений.
     */
    class LoadStateError(e: Throwable) : LoadState()
}
