/*
 * Loyalty info response: a list of links, each with a nullable description and link string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

class LoyaltyInfo(val links: List<Link>) {
    class Link(val describe: String?, val link: String?)
}
