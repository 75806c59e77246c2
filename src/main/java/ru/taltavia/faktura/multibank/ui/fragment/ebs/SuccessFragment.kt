/*
 * Shows a result screen with an icon, a title and an optional message that are passed in through
 * the fragment's arguments. A caller builds it with one of the two factory methods, which write
 * the three values into a Bundle under the companion keys. Lazy properties read those values back
 * on first use and cache them. After the view is created, initUI puts them into the binding's
 * views and wires both buttons to onBackPressed.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSuccessBinding
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

class SuccessFragment : BaseFragment() {

    private lateinit var binding: FragmentSuccessBinding

    companion object {
        const val DRAWABLE_RES = "drawable_res"
        const val TITLE_SUCCESS = "title_success"
        const val MESSAGE_SUCCESS = "message_success"

        fun newInstance(drawableRes: Int, title: String, message: String?) =
            SuccessFragment().apply {
                arguments = Bundle().apply {
                    putInt(DRAWABLE_RES, drawableRes)
                    putString(TITLE_SUCCESS, title)
                    putString(MESSAGE_SUCCESS, message)
                }
            }

        /**
         * Same as the three-argument factory, but always stores R.drawable.ic_success as the icon.
         */
        fun newInstance(title: String, message: String?) =
            SuccessFragment().apply {
                arguments = Bundle().apply {
                    putInt(DRAWABLE_RES, R.drawable.ic_success)
                    putString(TITLE_SUCCESS, title)
                    putString(MESSAGE_SUCCESS, message)
                }
            }
    }

    /**
     * The fallback only applies when arguments is null; if arguments exist but lack the key,
     * getInt returns 0.
     */
    private val icon: Int by lazy { arguments?.getInt(DRAWABLE_RES) ?: R.drawable.ic_success }
    /**
     * requireContext makes the first read valid only while the fragment is attached; initUI reads
     * it after the view exists.
     */
    private val title: String by lazy { arguments?.getString(TITLE_SUCCESS) ?: requireContext().resources.getString(R.string.empty_string) }
    /**
     * A null message passed to newInstance is stored as null, so the view shows the empty_string
     * resource instead.
     */
    private val message: String by lazy { arguments?.getString(MESSAGE_SUCCESS) ?: requireContext().resources.getString(R.string.empty_string) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuse the already inflated layout when the view is recreated
        if (!::binding.isInitialized) {
            binding = FragmentSuccessBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    /**
     * The close and done buttons share one handler, so both leave the screen the same way.
     */
    private fun initUI() {
        binding.closeButtonSuccessFragment.setOnClickListener {
            onBackPressed()
        }
        binding.doneButtonSuccessFragment.setOnClickListener {
            onBackPressed()
        }
        binding.successIcon.setImageResource(icon)
        binding.titleSuccessFragment.text = title
        binding.successMessage.text = message
    }

}
