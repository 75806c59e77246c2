/*
 * Shows the story at the position given to newInstance, numbered from one and titled from the
 * story list in the Koin-provided main page view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel

class StoriesFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val position = requireArguments().getInt(POSITION)
        // getOrNull returns null for a position outside the list, and a missing list or story
        // leaves the title empty.
        val story = KoinJavaComponent.get(IMainPageViewModel::class.java).storiesListData.value?.getOrNull(position)
        // Position 0 with title T shows as 1. T.
        return destinationView(inflater, container, "${position + 1}. ${story?.title.orEmpty()}")
    }

    override fun setTitle() {
        setTitle(R.string.stories_title)
    }

    companion object {
        private const val POSITION = "position"

        fun newInstance(position: Int): Fragment = StoriesFragment().apply {
            arguments = Bundle().apply { putInt(POSITION, position) }
        }
    }
}
